// Stand-in for the in-house CPL SDK's Alipay sign-in answer (com.yao.guang support, not to be had;
// its package was lost): the app answers a web page's Alipay sign-in request through it.
package unnamed;

public interface AlipayAuthCallback {
    void onResult(boolean success, String result);
}
