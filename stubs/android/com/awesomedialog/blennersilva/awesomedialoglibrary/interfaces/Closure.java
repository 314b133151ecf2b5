// Stand-in for the AwesomeDialog library (com.awesomedialog.blennersilva.awesomedialoglibrary),
// which no registry serves: the action run when a dialog button is pressed.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
