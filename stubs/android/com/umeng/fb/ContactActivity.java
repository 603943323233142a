/*
 * Stand-in for the Umeng feedback SDK's contact screen (no registry serves the SDK). The feedback
 * service is not rebuilt: the screen opens and shows nothing.
 */
package com.umeng.fb;

import android.app.Activity;

public class ContactActivity extends Activity {
}
