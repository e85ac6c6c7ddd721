/*
 * Maps the compile-time FLAVOR string onto feature switches, menu item ids, fragment and activity
 * choices and a server host, each method being a switch on that same constant. FLAVOR is a fixed
 * private constant, so every method returns the same value for the life of the process and callers
 * need no setup or call order. Flavors not named in a switch fall to its default arm or to the
 * trailing return. The last few methods return a constant or delegate to an earlier predicate so
 * they follow its flavor set.
 */
package com.draleto.shihua.app;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.fragment.RecyclerViewFragment;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_contact.ui.fragment.ContactForPrivateFragment;
import com.draleto.shihua.mvp.f_me.ui.AboutActivity;
import com.draleto.shihua.mvp.f_me.ui.AboutVolunteerActivity;
import com.draleto.shihua.mvp.f_me.ui.AboutWeActivity;
import com.draleto.shihua.mvp.f_me.ui.fragment.MeForPrivateFragment;
import com.draleto.shihua.mvp.f_me.ui.fragment.MeFragment;
import com.draleto.shihua.mvp.f_me.ui.fragment.MeVolunteerFragment;

/**
 * Switches that depend on the build flavor the app was compiled for.
 */
public class FlavorUtils {

    // Build flavor of this app
    private static final String FLAVOR = "volunteer";

    /**
     * False only for "enterprise"; with FLAVOR "volunteer" the default arm returns true. The B and
     * C variants below give the same answer for every flavor.
     */
    public static boolean isNotEnterpriseA() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
            default:
                return true;
        }
    }


    public static boolean isNotEnterpriseB() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
            default:
                return true;
        }
    }

    public static boolean isNotEnterpriseC() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
            default:
                return true;
        }
    }

    /**
     * Builds a new array on each call. "volunteer" yields three ids without the enterprise group
     * chat entry, and any flavor other than the two named gets only the group chat id.
     */
    public static int[] getMenuItemIds() {
        switch (FLAVOR) {
            case "volunteer":
                return new int[]{R.id.menu_item_add_buddy, R.id.menu_item_group_chat, R.id.menu_item_scan};
            case "shihua":
                return new int[]{R.id.menu_item_add_buddy, R.id.menu_item_group_chat, R.id.menu_item_group_enterprise_chat, R.id.menu_item_scan};
        }
        return new int[]{R.id.menu_item_group_chat};
    }

    /**
     * Creates a new fragment on each call; only "enterprise" gets the private contact page, and
     * every other flavor gets the generic list fragment for the contact page type.
     */
    public static BaseFragment getContactFragment() {
        switch (FLAVOR) {
            case "enterprise":
                return ContactForPrivateFragment.newInstance();
        }
        return RecyclerViewFragment.newInstance(PageExtType.contact_fragment);
    }


    /**
     * Enterprise and volunteer each have their own fragment, and everything else, including
     * "shihua", gets MeFragment; with the current FLAVOR this is MeVolunteerFragment.
     */
    public static BaseFragment getMeFragment() {
        switch (FLAVOR) {
            case "enterprise":
                return MeForPrivateFragment.newInstance();
            case "volunteer":
                return MeVolunteerFragment.newInstance();
        }
        return MeFragment.newInstance();
    }


    /**
     * True for every flavor except "volunteer", enterprise included, so it is false with the
     * current FLAVOR; isShihuaB matches it case for case.
     */
    public static boolean isShihuaA() {
        switch (FLAVOR) {
            case "volunteer":
                return false;
            default:
                return true;
        }
    }


    public static boolean isShihuaB() {
        switch (FLAVOR) {
            case "volunteer":
                return false;
            default:
                return true;
        }
    }


    /**
     * True for exactly the two flavors enterprise and volunteer; isEnterpriseOrVolunteerA gives
     * the same result with the false moved after the switch.
     */
    public static boolean isEnterpriseOrVolunteer() {
        switch (FLAVOR) {
            case "enterprise":
                return true;
            case "volunteer":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns a Class for starting an activity; with FLAVOR "volunteer" this is
     * AboutVolunteerActivity, while "shihua" or any unnamed flavor gets AboutActivity.
     */
    public static Class getAboutActivityClass() {
        switch (FLAVOR) {
            case "enterprise":
                return AboutWeActivity.class;
            case "volunteer":
                return AboutVolunteerActivity.class;
        }
        return AboutActivity.class;
    }


    /**
     * String switches compare with equals, so only the exact, case-sensitive text "enterprise"
     * returns true.
     */
    public static boolean isEnterprise() {
        switch (FLAVOR) {
            case "enterprise":
                return true;
        }
        return false;
    }


    /**
     * Same result as isNotEnterpriseA, written with a fall-through return; the E, F, G and H
     * variants below repeat this form.
     */
    public static boolean isNotEnterpriseD() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
        }
        return true;
    }


    /**
     * True only when FLAVOR is neither enterprise nor volunteer, for example "shihua"; false in
     * the current build.
     */
    public static boolean isNotShihuaA() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
            case "volunteer":
                return false;
        }
        return true;
    }


    public static boolean isNotEnterpriseE() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
        }
        return true;
    }


    /**
     * Same flavor set as isNotShihuaA; the B and C variants below repeat it.
     */
    public static boolean isNotEnterpriseOrVolunteerA() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
            case "volunteer":
                return false;
        }
        return true;
    }


    public static boolean isNotEnterpriseOrVolunteerB() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
            case "volunteer":
                return false;
        }
        return true;
    }


    public static boolean isNotEnterpriseF() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
        }
        return true;
    }


    public static boolean isNotEnterpriseG() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
        }
        return true;
    }


    public static boolean isEnterpriseOrVolunteerA() {
        switch (FLAVOR) {
            case "enterprise":
                return true;
            case "volunteer":
                return true;
        }
        return false;
    }


    public static boolean isNotEnterpriseOrVolunteerC() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
            case "volunteer":
                return false;
        }
        return true;
    }


    public static boolean isNotEnterpriseH() {
        switch (FLAVOR) {
            case "enterprise":
                return false;
        }
        return true;
    }

    /**
     * Hosts exist only for volunteer and shihua; enterprise and unknown flavors fall through to
     * the final return of an empty string.
     */
    public static String getServerHost() {
        switch (FLAVOR) {
            case "volunteer":
                return "volunteer-server.example";
            case "shihua":
                return "main-server.example";
        }
        return "";
    }

    /** Feedback entry in the settings; shown in every flavor. */
    public static boolean isFeedbackEnabled() {
        return true;
    }

    /** Privacy entry in the settings; shown in every flavor. */
    public static boolean isPrivacyEnabled() {
        return true;
    }

    /** "Create my team" row in the contacts; same flavors as isNotEnterpriseE. */
    public static boolean isTeamEnabled() {
        // Delegating keeps this switch in step with isNotEnterpriseE if that method's cases
        // change; with FLAVOR "volunteer" it returns true.
        return isNotEnterpriseE();
    }

    /** Opening the order guide when no set is bought; same flavors as isNotEnterpriseOrVolunteerA. */
    public static boolean isGuideOrderEnabled() {
        // With FLAVOR "volunteer" the delegate returns false, so the guide is off in this build.
        return isNotEnterpriseOrVolunteerA();
    }
}
