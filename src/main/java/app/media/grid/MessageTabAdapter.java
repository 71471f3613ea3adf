package app.media.grid;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j;

import com.taltalia.ubell.main.view.MainMessageTypeFragment;

import java.util.List;

public class MessageTabAdapter extends j {
    private List<MainMessageTypeFragment> fragments;

    public MessageTabAdapter(FragmentManager fm, List<MainMessageTypeFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
