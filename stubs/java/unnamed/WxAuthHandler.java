// Stand-in for the in-house CPL SDK's Wx sign-in hook (com.yao.guang support, not to be had; its
// package was lost): the app registers one with CPLProxy.registerWxAuth to sign in for web pages.
package unnamed;

public interface WxAuthHandler {
    void onAuth(WxAuthCallback callback);
}
