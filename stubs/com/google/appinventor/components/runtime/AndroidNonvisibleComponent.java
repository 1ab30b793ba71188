// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent implements Component {

    /**
     * The form is ignored here, unlike App Inventor, which keeps it in a form field.
     */
    protected AndroidNonvisibleComponent(Form form) {
    }
}
