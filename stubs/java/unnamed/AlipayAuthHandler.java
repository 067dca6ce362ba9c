// Stand-in for the in-house CPL SDK's Alipay sign-in hook (com.yao.guang support, not to be had; its
// package was lost): the app registers one with CPLProxy.registerAlipayAuth to sign in for web pages.
package unnamed;

public interface AlipayAuthHandler {
    void onAuth(AlipayAuthCallback callback);
}
