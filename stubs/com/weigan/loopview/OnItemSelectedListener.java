// Stand-in for the LoopView library's selection listener (library not served);
// written from the project's calls: loopView.setListener(index -> ...).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
