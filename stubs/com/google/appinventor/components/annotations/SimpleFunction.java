// Stand-in for App Inventor.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
}
