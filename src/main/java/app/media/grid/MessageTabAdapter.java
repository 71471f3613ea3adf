/*
 * Serves a fixed list of message-type fragments to a pager, one page per list entry, with the page
 * count taken from the list size.
 */
package app.media.grid;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltalia.ubell.main.view.MainMessageTypeFragment;

import java.util.List;

public class MessageTabAdapter extends FragmentPagerAdapter {
    private List<MainMessageTypeFragment> fragments;

    public MessageTabAdapter(FragmentManager fm, List<MainMessageTypeFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
