/* Stand-in for Bugly Beta's patch listener (see com.tencent.bugly.Bugly); the stand-in reports no patch. */
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {
}
