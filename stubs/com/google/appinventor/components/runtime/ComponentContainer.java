// Stand-in for App Inventor, which no registry serves.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public interface ComponentContainer {

    Activity $context();

    Form $form();
}
