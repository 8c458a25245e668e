/*
 * Maps layout resource ids to view-binding classes for the Android data binding library, and maps
 * the other way from tag strings back to layout ids. getDataBinder first turns the resource id
 * into a local number from 1 to 22 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root
 * view's tag is the exact string "layout/<name>_0" before it builds the matching binding.
 * getLayoutId uses InnerLayoutIdLookup for the reverse step, and convertBrIdToString turns a
 * bindable property id into its name. Every table is filled once in a static initializer and is
 * only read after that.
 */
package com.seldedex.ma2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.databinding.ActivityChangeDeviceBindingImpl;
import com.seldedex.ma2.databinding.ActivityCollectionsFsiCouponBindingImpl;
import com.seldedex.ma2.databinding.ActivityDressBaseBindingImpl;
import com.seldedex.ma2.databinding.ActivityDressBindingImpl;
import com.seldedex.ma2.databinding.ActivityGreetingBindingImpl;
import com.seldedex.ma2.databinding.ActivityHandoffAppMembersBindingImpl;
import com.seldedex.ma2.databinding.ActivityRewardBindingImpl;
import com.seldedex.ma2.databinding.ActivitySignInDAccountsBindingImpl;
import com.seldedex.ma2.databinding.ActivityTermsBindingImpl;
import com.seldedex.ma2.databinding.FragmentCollectionsGalleryBindingImpl;
import com.seldedex.ma2.databinding.FragmentLibraryRootBindingImpl;
import com.seldedex.ma2.databinding.FragmentNewsListBindingImpl;
import com.seldedex.ma2.databinding.FsiCouponDetailBindingImpl;
import com.seldedex.ma2.databinding.FsiCouponTwoBarcodeDetailBindingImpl;
import com.seldedex.ma2.databinding.ItemCollectionGalleryBindingImpl;
import com.seldedex.ma2.databinding.ItemDressGalleryBindingImpl;
import com.seldedex.ma2.databinding.ItemFsiCouponBindingImpl;
import com.seldedex.ma2.databinding.Puzzle12PieceBindingImpl;
import com.seldedex.ma2.databinding.Puzzle15PieceBindingImpl;
import com.seldedex.ma2.databinding.Puzzle5PieceBindingImpl;
import com.seldedex.ma2.databinding.Puzzle6PieceBindingImpl;
import com.seldedex.ma2.databinding.Puzzle8PieceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so any number of instances give the same answers. Each lookup reads
 * only the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers run without gaps from 1 to 22 in alphabetical order of layout name, which is
     * why puzzle_12_piece gets 18 and puzzle_5_piece gets 20. The range starts at 1 because 0 is
     * the missing-key result of the SparseIntArray. A new layout needs a new unused number, an
     * entry in the lookup below, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYCHANGEDEVICE = 1;

    private static final int LAYOUT_ACTIVITYCOLLECTIONSFSICOUPON = 2;

    private static final int LAYOUT_ACTIVITYDRESS = 3;

    private static final int LAYOUT_ACTIVITYDRESSBASE = 4;

    private static final int LAYOUT_ACTIVITYGREETING = 5;

    private static final int LAYOUT_ACTIVITYHANDOFFAPPMEMBERS = 6;

    private static final int LAYOUT_ACTIVITYREWARD = 7;

    private static final int LAYOUT_ACTIVITYSIGNINDACCOUNTS = 8;

    private static final int LAYOUT_ACTIVITYTERMS = 9;

    private static final int LAYOUT_FRAGMENTCOLLECTIONSGALLERY = 10;

    private static final int LAYOUT_FRAGMENTLIBRARYROOT = 11;

    private static final int LAYOUT_FRAGMENTNEWSLIST = 12;

    private static final int LAYOUT_FSICOUPONDETAIL = 13;

    private static final int LAYOUT_FSICOUPONTWOBARCODEDETAIL = 14;

    private static final int LAYOUT_ITEMCOLLECTIONGALLERY = 15;

    private static final int LAYOUT_ITEMDRESSGALLERY = 16;

    private static final int LAYOUT_ITEMFSICOUPON = 17;

    private static final int LAYOUT_PUZZLE12PIECE = 18;

    private static final int LAYOUT_PUZZLE15PIECE = 19;

    private static final int LAYOUT_PUZZLE5PIECE = 20;

    private static final int LAYOUT_PUZZLE6PIECE = 21;

    private static final int LAYOUT_PUZZLE8PIECE = 22;

    /**
     * Keys are layout resource ids and values are the local numbers above. SparseIntArray.get
     * returns 0 for a key that is absent, so a result of 0 means "not a layout of this module".
     * The initial capacity of 22 matches the number of entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

    static {
        // Each put here must pair with a switch case in getDataBinder that uses the same constant.
        // A layout registered here without a case falls out of the switch and gets null, even
        // though its tag was checked.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_device, LAYOUT_ACTIVITYCHANGEDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collections_fsi_coupon, LAYOUT_ACTIVITYCOLLECTIONSFSICOUPON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dress, LAYOUT_ACTIVITYDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dress_base, LAYOUT_ACTIVITYDRESSBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_greeting, LAYOUT_ACTIVITYGREETING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_handoff_app_members, LAYOUT_ACTIVITYHANDOFFAPPMEMBERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward, LAYOUT_ACTIVITYREWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_in_d_accounts, LAYOUT_ACTIVITYSIGNINDACCOUNTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms, LAYOUT_ACTIVITYTERMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collections_gallery, LAYOUT_FRAGMENTCOLLECTIONSGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_root, LAYOUT_FRAGMENTLIBRARYROOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_list, LAYOUT_FRAGMENTNEWSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fsi_coupon_detail, LAYOUT_FSICOUPONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fsi_coupon_two_barcode_detail, LAYOUT_FSICOUPONTWOBARCODEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection_gallery, LAYOUT_ITEMCOLLECTIONGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dress_gallery, LAYOUT_ITEMDRESSGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fsi_coupon, LAYOUT_ITEMFSICOUPON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.puzzle_12_piece, LAYOUT_PUZZLE12PIECE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.puzzle_15_piece, LAYOUT_PUZZLE15PIECE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.puzzle_5_piece, LAYOUT_PUZZLE5PIECE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.puzzle_6_piece, LAYOUT_PUZZLE6PIECE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.puzzle_8_piece, LAYOUT_PUZZLE8PIECE);
    }

    /**
     * Builds the binding for one root view, or returns null when the layout id is not in this
     * module's table. A known id with a missing tag, or with a tag that differs from the expected
     * string, throws instead of returning null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: activity_dress gives 3 and goes on to the tag check. An unregistered id gives
        // 0, skips the whole block and reaches the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked only after the id is known to be local, so views from other
            // layouts are never inspected here. A null tag fails at once, before any case runs.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case requires an exact match on the tag string. The same layout name alone is
            // not enough, because only the "_0" variant is accepted.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCHANGEDEVICE: {
                    // The literal is the receiver of equals, so a tag that is not a String simply
                    // compares unequal and falls through to the IllegalArgumentException. It does
                    // not cause a cast failure.
                    if ("layout/activity_change_device_0".equals(tag)) {
                        return new ActivityChangeDeviceBindingImpl(component, view);
                    }
                    // The message includes the tag that was actually received, so a mismatch
                    // between the inflated layout and the expected variant shows up in the
                    // exception text.
                    throw new IllegalArgumentException("The tag for activity_change_device is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCOLLECTIONSFSICOUPON: {
                    if ("layout/activity_collections_fsi_coupon_0".equals(tag)) {
                        return new ActivityCollectionsFsiCouponBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_collections_fsi_coupon is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDRESS: {
                    if ("layout/activity_dress_0".equals(tag)) {
                        return new ActivityDressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dress is invalid. Received: " + tag);
                }
                // The check compares whole strings, so "layout/activity_dress_base_0" cannot
                // satisfy the activity_dress case. Each of these two related layouts reaches only
                // its own case through its own local number.
                case  LAYOUT_ACTIVITYDRESSBASE: {
                    if ("layout/activity_dress_base_0".equals(tag)) {
                        return new ActivityDressBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dress_base is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGREETING: {
                    if ("layout/activity_greeting_0".equals(tag)) {
                        return new ActivityGreetingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_greeting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHANDOFFAPPMEMBERS: {
                    if ("layout/activity_handoff_app_members_0".equals(tag)) {
                        return new ActivityHandoffAppMembersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_handoff_app_members is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREWARD: {
                    if ("layout/activity_reward_0".equals(tag)) {
                        return new ActivityRewardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_reward is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSIGNINDACCOUNTS: {
                    if ("layout/activity_sign_in_d_accounts_0".equals(tag)) {
                        return new ActivitySignInDAccountsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sign_in_d_accounts is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTERMS: {
                    if ("layout/activity_terms_0".equals(tag)) {
                        return new ActivityTermsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTIONSGALLERY: {
                    if ("layout/fragment_collections_gallery_0".equals(tag)) {
                        return new FragmentCollectionsGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collections_gallery is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLIBRARYROOT: {
                    if ("layout/fragment_library_root_0".equals(tag)) {
                        return new FragmentLibraryRootBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_library_root is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNEWSLIST: {
                    if ("layout/fragment_news_list_0".equals(tag)) {
                        return new FragmentNewsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_news_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FSICOUPONDETAIL: {
                    if ("layout/fsi_coupon_detail_0".equals(tag)) {
                        return new FsiCouponDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fsi_coupon_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FSICOUPONTWOBARCODEDETAIL: {
                    if ("layout/fsi_coupon_two_barcode_detail_0".equals(tag)) {
                        return new FsiCouponTwoBarcodeDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fsi_coupon_two_barcode_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOLLECTIONGALLERY: {
                    if ("layout/item_collection_gallery_0".equals(tag)) {
                        return new ItemCollectionGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_collection_gallery is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRESSGALLERY: {
                    if ("layout/item_dress_gallery_0".equals(tag)) {
                        return new ItemDressGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_dress_gallery is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFSICOUPON: {
                    if ("layout/item_fsi_coupon_0".equals(tag)) {
                        return new ItemFsiCouponBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_fsi_coupon is invalid. Received: " + tag);
                }
                // The puzzle cases follow the alphabetical numbering, so 12 and 15 come before 5,
                // 6 and 8. Reordering the constants would need the lookup and these cases to
                // change together.
                case  LAYOUT_PUZZLE12PIECE: {
                    if ("layout/puzzle_12_piece_0".equals(tag)) {
                        return new Puzzle12PieceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for puzzle_12_piece is invalid. Received: " + tag);
                }
                case  LAYOUT_PUZZLE15PIECE: {
                    if ("layout/puzzle_15_piece_0".equals(tag)) {
                        return new Puzzle15PieceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for puzzle_15_piece is invalid. Received: " + tag);
                }
                case  LAYOUT_PUZZLE5PIECE: {
                    if ("layout/puzzle_5_piece_0".equals(tag)) {
                        return new Puzzle5PieceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for puzzle_5_piece is invalid. Received: " + tag);
                }
                case  LAYOUT_PUZZLE6PIECE: {
                    if ("layout/puzzle_6_piece_0".equals(tag)) {
                        return new Puzzle6PieceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for puzzle_6_piece is invalid. Received: " + tag);
                }
                case  LAYOUT_PUZZLE8PIECE: {
                    if ("layout/puzzle_8_piece_0".equals(tag)) {
                        return new Puzzle8PieceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for puzzle_8_piece is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids that are missing from INTERNAL_LAYOUT_ID_LOOKUP, because every case
        // either returns or throws.
        return null;
    }

    /**
     * Overload for layouts whose binding spans several root views. It applies the same id and tag
     * checks to the first view, but it has no cases that build a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns before views[0] is read, so a null or empty array never causes an index or
        // null-pointer failure here.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same 0-means-absent rule as the single-view overload.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. The other elements of the array are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here with null, whether or not the layout id is
        // local.
        return null;
    }

    /**
     * Turns a root-view tag string back into its layout resource id. It returns 0 both for a null
     * tag and for a tag this module does not know.
     */
    @Override
    public int getLayoutId(String tag) {
        // The null check comes before the map lookup, so a null tag returns 0 and is never looked
        // up as a key.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/activity_terms_0" yields the activity_terms resource id. A tag without
        // the "_0" suffix, such as "layout/activity_terms", finds nothing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check guards the auto-unboxing, which would throw a NullPointerException on an
        // unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the property name for a bindable id, for example 2 gives "fsiCoupon" and 7 gives
     * "title". SparseArray.get returns null for ids outside 0 to 7, so callers get null rather
     * than an exception.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the other mappers this one relies on. Here that is only the base-adapters mapper from
     * the androidx data binding library.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single entry added. A new list and a new dependency
        // instance are created on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested class holds the table, so under Java class initialization the table is filled the
     * first time sKeys is touched rather than when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 8 equals the number of ids put below. The ids are dense from 0 to 7.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            // Id 0 maps to "_all", which is reserved in the data binding library for a change to
            // every property at once. The remaining ids follow alphabetical order of the property
            // names.
            sKeys.put(0, "_all");
            sKeys.put(1, "couponNumber");
            sKeys.put(2, "fsiCoupon");
            sKeys.put(3, "image");
            sKeys.put(4, "imageUrl");
            sKeys.put(5, "limit");
            sKeys.put(6, "thumbnail");
            sKeys.put(7, "title");
        }
    }

    /**
     * Reverse table used by getLayoutId. Its keys must be exactly the tag strings that
     * getDataBinder compares against, or a tag would resolve here but be rejected there, or the
     * other way round.
     */
    private static class InnerLayoutIdLookup {
        /**
         * One entry for each of the 22 local layouts, keyed by the full tag string including the
         * "layout/" prefix and the "_0" suffix.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

        static {
            // The entries mirror INTERNAL_LAYOUT_ID_LOOKUP one for one, with the tag string in
            // place of the local number. Adding or renaming a layout means updating both tables
            // and the matching switch case.
            sKeys.put("layout/activity_change_device_0", R.layout.activity_change_device);
            sKeys.put("layout/activity_collections_fsi_coupon_0", R.layout.activity_collections_fsi_coupon);
            sKeys.put("layout/activity_dress_0", R.layout.activity_dress);
            sKeys.put("layout/activity_dress_base_0", R.layout.activity_dress_base);
            sKeys.put("layout/activity_greeting_0", R.layout.activity_greeting);
            sKeys.put("layout/activity_handoff_app_members_0", R.layout.activity_handoff_app_members);
            sKeys.put("layout/activity_reward_0", R.layout.activity_reward);
            sKeys.put("layout/activity_sign_in_d_accounts_0", R.layout.activity_sign_in_d_accounts);
            sKeys.put("layout/activity_terms_0", R.layout.activity_terms);
            sKeys.put("layout/fragment_collections_gallery_0", R.layout.fragment_collections_gallery);
            sKeys.put("layout/fragment_library_root_0", R.layout.fragment_library_root);
            sKeys.put("layout/fragment_news_list_0", R.layout.fragment_news_list);
            sKeys.put("layout/fsi_coupon_detail_0", R.layout.fsi_coupon_detail);
            sKeys.put("layout/fsi_coupon_two_barcode_detail_0", R.layout.fsi_coupon_two_barcode_detail);
            sKeys.put("layout/item_collection_gallery_0", R.layout.item_collection_gallery);
            sKeys.put("layout/item_dress_gallery_0", R.layout.item_dress_gallery);
            sKeys.put("layout/item_fsi_coupon_0", R.layout.item_fsi_coupon);
            sKeys.put("layout/puzzle_12_piece_0", R.layout.puzzle_12_piece);
            sKeys.put("layout/puzzle_15_piece_0", R.layout.puzzle_15_piece);
            sKeys.put("layout/puzzle_5_piece_0", R.layout.puzzle_5_piece);
            sKeys.put("layout/puzzle_6_piece_0", R.layout.puzzle_6_piece);
            sKeys.put("layout/puzzle_8_piece_0", R.layout.puzzle_8_piece);
        }
    }
}
