/*
 * Stand-in for the app packer shell's proxy activity, which the shell ships outside this project.
 * It is a plain Activity.
 */
package app.shell.core.proxy;

import android.app.Activity;

public class ProxyActivity extends Activity {
}
