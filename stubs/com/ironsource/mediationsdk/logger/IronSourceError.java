// Stand-in for the ironSource ad SDK's error type, which the listener's failure callbacks take;
// the stand-in SDK never fails, so it carries nothing.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
