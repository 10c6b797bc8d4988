/*
 * Keeps one group order as a JSON string in the app's private shared preferences under the
 * GROUP_ORDER_PREF key. Every change reads the whole GroupOrderInfo through getGroupOrderInfo,
 * alters it, and writes the whole object back with Gson. An empty stored string means no group
 * order, which getGroupOrderInfo reports as null.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;
import io.jalrivik.basic.util.helper.dao.GroupOrderMember;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderHelper {

    private static String GROUP_ORDER_PREF = "GROUP_ORDER_PREF_" + "1.0";

    private static final String TAG = "BusinessHelper";

    //add a member in to group order
    public static void addMember(Context context, String userName){
        // The first call, when nothing is stored, creates the order with this user as its only
        // member, flagged true, and as the active member. Later calls append a plain member, so a
        // repeated name is added again.
        Gson gson = new Gson();

        GroupOrderInfo info = getGroupOrderInfo(context);

        if(info != null){
            info.getMembers().add(new GroupOrderMember(userName));
        }else {
            info = new GroupOrderInfo();

            List<GroupOrderMember> groupOrderMemberList = new ArrayList<>();
            groupOrderMemberList.add(new GroupOrderMember(userName, true));

            info.setMembers(groupOrderMemberList);
            info.setActiveMember(userName);
        }

        updateGroupOrderInfo(context, gson.toJson(info));
    }

    //activate this user order
    public static void activateOrder(Context context){
        // Does nothing when no group order is stored.
        Gson gson = new Gson();

        GroupOrderInfo info = getGroupOrderInfo(context);

        if(info != null){
            info.setActive(true);
            updateGroupOrderInfo(context, gson.toJson(info));
        }
    }

    //reset information
    public static void resetGroupOrder(Context context){

        // Writes an empty string instead of removing the key; getGroupOrderInfo treats that as no
        // order. commit writes synchronously.
        SharedPreferences sp = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spe = sp.edit();

        spe.putString(GROUP_ORDER_PREF, "");
        spe.commit();
    }

    //get group order info
    public static GroupOrderInfo getGroupOrderInfo(Context context){
        // Returns a fresh object parsed from the stored JSON, so callers must pass any change back
        // through a method that saves it.
        String info = context
                .getSharedPreferences(
                        ContextHelper.PREF_NAME, Context.MODE_PRIVATE)
                .getString(GROUP_ORDER_PREF, "");

        Gson gson = new Gson();
        if (!info.isEmpty()) {
            return gson.fromJson(info, GroupOrderInfo.class);
        }
        return null;
    }

    /**
     * Replaces the stored JSON whole and commits synchronously.
     */
    private static void updateGroupOrderInfo(Context context, String groupOrderInfo) {
        SharedPreferences.Editor spe = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit();
        spe.putString(GROUP_ORDER_PREF, groupOrderInfo);
        spe.commit();
    }
}
