// Stand-in for the in-house CPL SDK's Wx sign-in answer (com.yao.guang support, not to be had;
// its package was lost): the app answers a web page's Wx sign-in request through it.
package unnamed;

public interface WxAuthCallback {
    void onResult(boolean success, String result);
}
