// Stand-in for the BottomNavigationBar library (com.eightbitlab.bottomnavigationbar), which no
// registry serves: the app only declares a field of this type and never creates or uses it.
package com.eightbitlab.bottomnavigationbar;

public class BottomNavigationBar {
}
