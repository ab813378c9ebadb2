package com.garlalor.tools.main.billing;

/**
 * The premium offer that the camera screen opens after an ad closes: the same offer, buy button and
 * billing helper as PrimeSelfie15Activity.
 */
public class PrimeSelfie15DialogActivity extends PrimeSelfie15Activity {
}
