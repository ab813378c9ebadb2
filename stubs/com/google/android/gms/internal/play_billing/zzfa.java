// Stand-in for the builder of Play Billing's internal API-failure log event (zzfa -> zzfb).
package com.google.android.gms.internal.play_billing;

public final class zzfa extends zzbx {
    private zzfh result;
    private int eventType;

    public zzfa zzi(zzfh result) {
        this.result = result;
        return this;
    }

    public zzfa zzj(int eventType) {
        this.eventType = eventType;
        return this;
    }

    @Override
    public zzfb zzc() {
        return new zzfb(result == null ? null : result.zzc(), eventType);
    }
}
