// Stand-in for Play Billing's internal API-failure log event (zzfb): the billing result and the event type.
package com.google.android.gms.internal.play_billing;

public final class zzfb {
    public final zzfj result;
    public final int eventType;

    zzfb(zzfj result, int eventType) {
        this.result = result;
        this.eventType = eventType;
    }

    public static zzfa zzu() {
        return new zzfa();
    }
}
