/*
 * Lets a holder supply a fragment manager and be asked to refresh its UI.
 */
package zenmeto.cn.xiaohui.im.file.across_file;

import androidx.fragment.app.FragmentManager;

interface AcrossFileViewHolder {

    FragmentManager getViewFragmentManager();

    void updateUI();
}
