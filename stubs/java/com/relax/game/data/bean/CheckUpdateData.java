// Stand-in for the com.relax.game SDK's CheckUpdateData bean (not served): the app decodes the backend's
// answer into it with Gson and reads no field of it, so it holds none.
package com.relax.game.data.bean;

public class CheckUpdateData {
}
