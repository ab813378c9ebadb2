// Stand-in for the builder of Play Billing's internal billing-result log record (zzfh -> zzfj).
package com.google.android.gms.internal.play_billing;

public final class zzfh extends zzbx {
    private int responseCode;
    private String debugMessage;
    private int reason;

    public zzfh zzj(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public zzfh zzi(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    public zzfh zzk(int reason) {
        this.reason = reason;
        return this;
    }

    @Override
    public zzfj zzc() {
        return new zzfj(responseCode, debugMessage, reason);
    }
}
