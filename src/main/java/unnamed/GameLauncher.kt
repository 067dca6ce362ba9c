/*
 * Initialises the utility library with the application; call this before any of its helpers are
 * used.
 */
package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/** Sets up the utility layer the game pages run on (as the game-process SDK entry does after Koin). */
object GameLauncher {
    @JvmStatic
    fun launch(application: Application) = Utils.init(application)
}
