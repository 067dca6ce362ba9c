// Stand-in for the ad SDK's ad request options (its package was lost; the SDK cannot be had): the
// container a view ad is drawn into (bindView = setContainer), request params and extra data, flags.
package unnamed;

import android.view.ViewGroup;
import org.json.JSONObject;

public class AdEventCallback {
    private ViewGroup container;
    private JSONObject params;
    private JSONObject extra;
    private boolean enabled;
    private boolean autoClose;
    private boolean autoLoad;
    private boolean renderToContainer;
    private boolean flag;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void bindView(ViewGroup container) {
        setContainer(container);
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setExtraData(JSONObject extra) {
        setExtra(extra);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public boolean isRenderToContainer() {
        return renderToContainer;
    }

    public void setRenderToContainer(boolean renderToContainer) {
        this.renderToContainer = renderToContainer;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
