// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * This stub Form is a bare Activity, without App Inventor's layout and component handling.
 */
public class Form extends Activity implements ComponentContainer {

    public Activity $context() {
        return this;
    }

    public Form $form() {
        return this;
    }
}
