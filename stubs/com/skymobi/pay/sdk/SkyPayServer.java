/*
 * Stand-in for the Skymobi billing SDK's server type, which the game only names in a field.
 */
package com.skymobi.pay.sdk;

public class SkyPayServer {
}
