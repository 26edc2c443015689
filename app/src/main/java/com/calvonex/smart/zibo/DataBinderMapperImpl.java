/*
 * Maps this module's layout resources and root-view tags to the binding classes built for them.
 * getDataBinder looks up a layout resource id in INTERNAL_LAYOUT_ID_LOOKUP, which the static block
 * fills, and gets a local number from 1 to 17. It then requires the root view's tag to equal that
 * layout's "layout/<name>_0" string before it creates the binding. getLayoutId does the reverse,
 * from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns BR numbers
 * into property names through InnerBrLookup. collectDependencies returns two further mappers for
 * layouts that come from libraries.
 */
package com.calvonex.smart.zibo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.databinding.ActivityFragmentContainerBindingImpl;
import com.calvonex.smart.zibo.databinding.ActivityNewsDetailBindingImpl;
import com.calvonex.smart.zibo.databinding.ActivityOrderListBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentArBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentHomeBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentHudongBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentMineBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentMsgBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentMsgDetailBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentNewslistBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentOverViewBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentSearchBindingImpl;
import com.calvonex.smart.zibo.databinding.FragmentWebviewBindingImpl;
import com.calvonex.smart.zibo.databinding.ItemHomeExhibitionsBindingImpl;
import com.calvonex.smart.zibo.databinding.ItemHomeNewsBindingImpl;
import com.calvonex.smart.zibo.databinding.ItemNewsListBindingImpl;
import com.calvonex.smart.zibo.databinding.ItemSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
     * kept to mean "not a layout of this module"; each number is the key of one switch case in
     * getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 1;
    private static final int LAYOUT_ACTIVITYNEWSDETAIL = 2;
    private static final int LAYOUT_ACTIVITYORDERLIST = 3;
    private static final int LAYOUT_FRAGMENTAR = 4;
    private static final int LAYOUT_FRAGMENTHOME = 5;
    private static final int LAYOUT_FRAGMENTHUDONG = 6;
    private static final int LAYOUT_FRAGMENTMINE = 7;
    private static final int LAYOUT_FRAGMENTMSG = 8;
    private static final int LAYOUT_FRAGMENTMSGDETAIL = 9;
    private static final int LAYOUT_FRAGMENTNEWSLIST = 10;
    private static final int LAYOUT_FRAGMENTOVERVIEW = 11;
    private static final int LAYOUT_FRAGMENTSEARCH = 12;
    private static final int LAYOUT_FRAGMENTWEBVIEW = 13;
    private static final int LAYOUT_ITEMHOMEEXHIBITIONS = 14;
    private static final int LAYOUT_ITEMHOMENEWS = 15;
    private static final int LAYOUT_ITEMNEWSLIST = 16;
    private static final int LAYOUT_ITEMSEARCH = 17;
    /**
     * Maps Android layout resource ids to the local numbers above, with a capacity of 17 to match
     * the 17 puts in the static block; that block runs when the class is initialized, so the table
     * is full before any method reads it.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

    /**
     * Builds the binding for a layout inflated with a single root view. Example: layoutId
     * R.layout.fragment_home looks up to 5, the tag must be "layout/fragment_home_0", and the
     * result is a new FragmentHomeBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // A resource id that is not in the table yields 0, which skips the whole block and reaches
        // the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is the only proof of which layout variant was inflated, so a known layout
            // with no tag is an error here and not a null result.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares its exact tag, calling equals on the string literal so that a tag
            // of another type simply fails the match. A known layout id whose view carries any
            // other tag throws IllegalArgumentException with the tag it received.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
                    if ("layout/activity_fragment_container_0".equals(tag)) {
                        return new ActivityFragmentContainerBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYNEWSDETAIL: {
                    if ("layout/activity_news_detail_0".equals(tag)) {
                        return new ActivityNewsDetailBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYORDERLIST: {
                    if ("layout/activity_order_list_0".equals(tag)) {
                        return new ActivityOrderListBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTAR: {
                    if ("layout/fragment_ar_0".equals(tag)) {
                        return new FragmentArBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ar is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHUDONG: {
                    if ("layout/fragment_hudong_0".equals(tag)) {
                        return new FragmentHudongBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_hudong is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMINE: {
                    if ("layout/fragment_mine_0".equals(tag)) {
                        return new FragmentMineBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMSG: {
                    if ("layout/fragment_msg_0".equals(tag)) {
                        return new FragmentMsgBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMSGDETAIL: {
                    if ("layout/fragment_msg_detail_0".equals(tag)) {
                        return new FragmentMsgDetailBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_msg_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNEWSLIST: {
                    if ("layout/fragment_newslist_0".equals(tag)) {
                        return new FragmentNewslistBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_newslist is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTOVERVIEW: {
                    if ("layout/fragment_over_view_0".equals(tag)) {
                        return new FragmentOverViewBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_over_view is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSEARCH: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new FragmentSearchBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWEBVIEW: {
                    if ("layout/fragment_webview_0".equals(tag)) {
                        return new FragmentWebviewBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHOMEEXHIBITIONS: {
                    if ("layout/item_home_exhibitions_0".equals(tag)) {
                        return new ItemHomeExhibitionsBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_exhibitions is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHOMENEWS: {
                    if ("layout/item_home_news_0".equals(tag)) {
                        return new ItemHomeNewsBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_news is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNEWSLIST: {
                    if ("layout/item_news_list_0".equals(tag)) {
                        return new ItemNewsListBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_news_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSEARCH: {
                    if ("layout/item_search_0".equals(tag)) {
                        return new ItemSearchBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not one of this module's layouts; the caller gets null.
        return null;
    }

    /**
     * Variant for layouts inflated into several root views. A null or empty array returns null.
     * For a known layout it checks only that the first view has a tag and still returns null,
     * because none of the 17 layouts has a binding here that takes several roots.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read; the other views in the array are never inspected.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder. Example: "layout/item_search_0" gives
     * R.layout.item_search. A null or unknown tag gives 0, the same "not found" value the lookup
     * table uses.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Using InnerLayoutIdLookup here is what first builds its table, since that nested class
        // is initialized on the first access to its field.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, because unboxing a null Integer would throw
        // NullPointerException for an unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a BR number into its name: 0 gives "_all" and 1 gives "item". Any other number gives
     * null, because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists two more mappers, one from the androidx base adapters library and one from
     * com.chad.library, so layouts they define can also be bound; the list is sized for exactly
     * these two.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    static {
        // The order of the puts does not matter, but every local number from 1 to 17 must be put
        // once, or its switch case can never run. Adding a layout needs a new constant, a put
        // here, a case in getDataBinder and a tag entry in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_list, LAYOUT_ACTIVITYORDERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ar, LAYOUT_FRAGMENTAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hudong, LAYOUT_FRAGMENTHUDONG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg, LAYOUT_FRAGMENTMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_detail, LAYOUT_FRAGMENTMSGDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_newslist, LAYOUT_FRAGMENTNEWSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_over_view, LAYOUT_FRAGMENTOVERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_exhibitions, LAYOUT_ITEMHOMEEXHIBITIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_news, LAYOUT_ITEMHOMENEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_list, LAYOUT_ITEMNEWSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    }

    /**
     * Keeps the BR number-to-name table in its own nested class, so it is built only when
     * convertBrIdToString first reads sKeys.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            // These keys must stay equal to BR._all and BR.item, or names will be reported for the
            // wrong ids.
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
        }
    }

    /**
     * Maps root-view tags to layout resource ids for getLayoutId. Its keys are the same strings
     * the switch cases compare against, so a tag renamed in one place must be renamed in the other
     * as well.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Sized for the 17 tags put below, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

        static {
            sKeys.put("layout/activity_fragment_container_0", R.layout.activity_fragment_container);
            sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
            sKeys.put("layout/activity_order_list_0", R.layout.activity_order_list);
            sKeys.put("layout/fragment_ar_0", R.layout.fragment_ar);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_hudong_0", R.layout.fragment_hudong);
            sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
            sKeys.put("layout/fragment_msg_0", R.layout.fragment_msg);
            sKeys.put("layout/fragment_msg_detail_0", R.layout.fragment_msg_detail);
            sKeys.put("layout/fragment_newslist_0", R.layout.fragment_newslist);
            sKeys.put("layout/fragment_over_view_0", R.layout.fragment_over_view);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
            sKeys.put("layout/item_home_exhibitions_0", R.layout.item_home_exhibitions);
            sKeys.put("layout/item_home_news_0", R.layout.item_home_news);
            sKeys.put("layout/item_news_list_0", R.layout.item_news_list);
            sKeys.put("layout/item_search_0", R.layout.item_search);
        }
    }
}
