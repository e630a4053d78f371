/*
 * Turns a FragmentParamEntity's type code into a new fragment for FragmentShowActivity to place in
 * its container. Three of the types build their fragment from the entity's payload, and the others
 * use a no-argument constructor.
 */
package net.dravator.yunnanjiwei.fragmentManager;

import android.support.v4.app.Fragment;

import net.dravator.yunnanjiwei.fragment.CityDynamicDetailsFragment;
import net.dravator.yunnanjiwei.fragment.CollectFragment;
import net.dravator.yunnanjiwei.fragment.FeedbackFragment;
import net.dravator.yunnanjiwei.fragment.LicenseAgreementFragment;
import net.dravator.yunnanjiwei.fragment.MainFragment;
import net.dravator.yunnanjiwei.fragment.NewDetailsFragment;
import net.dravator.yunnanjiwei.fragment.SearchFragment;
import net.dravator.yunnanjiwei.fragment.SettingFragment;

public class FragmentManagerUtils {

    private static FragmentManagerUtils instance;

    private FragmentManagerUtils() {

    }

    /**
     * Lazily creates the single instance without synchronization. The class keeps no other state,
     * so every instance behaves the same.
     */
    public static FragmentManagerUtils getInstance() {
        if (null == instance) {
            instance = new FragmentManagerUtils();
        }
        return instance;
    }

    /**
     * Returns a fresh fragment on every call. Type codes without a case, such as FragmentType.HOME
     * (1), fall to default and return null.
     */
    public Fragment createFragment(FragmentParamEntity entity) {
        Fragment f = null;
        switch (entity.getType()) {

            case FragmentType.SEARCH: {
                f = new SearchFragment();
                break;
            }
            case FragmentType.COLLECT: {
                f = new CollectFragment();
                break;
            }
            case FragmentType.SETTING: {
                f = new SettingFragment();
                break;
            }
            case FragmentType.FEEDBACK: {
                f = new FeedbackFragment();
                break;
            }
            // This case and the NEWDETAILS and SUBJECT cases cast the payload to String. An entity
            // of these types carrying any other object throws ClassCastException here.
            case FragmentType.CITYDYNAMICDETAILS: {
                f = CityDynamicDetailsFragment.newInstance((String) entity.getEntity());
                break;
            }
            case FragmentType.LICENSEAGREEMENT: {
                f = new LicenseAgreementFragment();
                break;
            }
            case FragmentType.NEWDETAILS: {
                f = NewDetailsFragment.newInstance((String) entity.getEntity());
                break;
            }
            case FragmentType.SUBJECT: {
                f = MainFragment.newInstance((String) entity.getEntity());
                break;
            }

            default:
                break;
        }

        return f;
    }
}
