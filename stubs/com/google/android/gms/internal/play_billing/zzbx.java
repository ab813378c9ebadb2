// Stand-in for Play Billing's internal message builder base (com.google.android.gms.internal.play_billing.zzbx):
// zzc() builds the message. Used by MediaUtils.buildBillingResultLog.
package com.google.android.gms.internal.play_billing;

public abstract class zzbx {
    public abstract Object zzc();
}
