/*
 * Shows one pager page per stamp card and runs the redeem flow for a card. instantiateItem
 * inflates a page, builds that card's redeem and cancel listeners, and fills the page according to
 * the card's status. onRedeem expands the card's reward items into one entry per unit. Depending
 * on how many entries and products there are, it then reserves at once, shows an empty notice, or
 * opens a selection dialog whose listeners call back into this adapter. Chosen items collect in
 * selectedRewardItems, and buildReserveRequest groups them by group id into the request.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.anastr.speedviewlib.TubeSpeedometer;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.databinding.AbstractRewardSelectionDialogBinding;
import io.jalrivik.basic.rest.domain.rewards.Reward;
import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.rest.domain.rewards.RewardItem;
import io.jalrivik.basic.rest.domain.rewards.RewardReserveItem;
import io.jalrivik.basic.rest.request.ReserveStampRequest;
import io.jalrivik.basic.rest.response.ProductDetailResponse;
import io.jalrivik.basic.util.ColorUtils;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.rewards.RewardItemForFlatMap;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class StampCardAdapter extends PagerAdapter {
    private static final String TAG = "M";
    private List<StampCardView> stampCards;
    private LayoutInflater inflater;
    /**
     * Both listeners are rebuilt by bindListeners for every page, so they always belong to the
     * most recently instantiated card and holder; the bind methods attach them right after.
     */
    private View.OnClickListener redeemListener;
    private View.OnClickListener cancelListener;
    Context context;
    /**
     * The preferred store, read once in the constructor; onRedeem uses it as the business id of
     * reserve requests.
     */
    String businessId;

    /**
     * Display pattern: 12-hour hour and minute with an AM/PM marker, two spaces, then the short
     * month name and day of month.
     */
    private final DateFormat displayFormat = new SimpleDateFormat("hh:mm a  MMM d");
    /**
     * Expected shape of card expiry strings: 24-hour date and time with seconds. Text that fails
     * to parse is shown raw instead.
     */
    private final DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Looks up a page's child views once so the bind methods can set them directly; an id missing
     * from my_rewards_stat_card_item leaves that field null.
     */
    class StampCardViewHolder {

        TubeSpeedometer partialMeter;
        TubeSpeedometer completedMeter;
        RelativeLayout meterLayout;
        TextView topText;
        TextView bottomText;
        TextView countText;
        TextView titleText;
        TextView processingText;
        ImageView bannerImage;
        Button redeemButton;
        Button cancelButton;
        LinearLayout progressArea;
        RelativeLayout redeemableIndicator;

        StampCardViewHolder(View view) {

            partialMeter = (TubeSpeedometer) view.findViewById(R.id.tubeMeterPartialReward);
            completedMeter = (TubeSpeedometer) view.findViewById(R.id.tubeMeterCompletedRewards);
            meterLayout = (RelativeLayout) view.findViewById(R.id.tubeMeterLayout);
            titleText = (TextView) view.findViewById(R.id.stampCardRewardTitle);
            topText = (TextView) view.findViewById(R.id.stampCardTopText);
            countText = (TextView) view.findViewById(R.id.stampCardCountWithMilestone);
            bottomText = (TextView) view.findViewById(R.id.stampBottomText);
            processingText = (TextView) view.findViewById(R.id.redeemProcessingText);
            redeemButton = (Button) view.findViewById(R.id.redeemButton);
            cancelButton = (Button) view.findViewById(R.id.cancelRedeemBtn);
            bannerImage = (ImageView) view.findViewById(R.id.stampCardBannerImage);
            progressArea = (LinearLayout) view.findViewById(R.id.progressCircleArea);
            redeemableIndicator = (RelativeLayout) view.findViewById(R.id.redeemableIndicatorLayout);

        }
    }

    /**
     * Shop id passed to CartHelper and to the product and reward adapters when cart items are
     * built.
     */
    private String shopId;

    ChangeListener changeListener;

    /**
     * Copies the given cards into its own list, so later changes to the caller's list do not
     * change the page count; null or empty input gives zero pages.
     */
    public StampCardAdapter(ChangeListener listener, List<StampCardView> cardViews, Context cx, String shopId) {
        changeListener = listener;
        this.shopId = shopId;
        stampCards = new ArrayList<>();
        if (cardViews != null && cardViews.size() > 0) {
            stampCards.addAll(cardViews);
        }
        context = cx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once, so a later change of preferred store is not seen by this adapter.
        businessId = ContextHelper.getBusinessPreferredStore(context);
    }

    @Override
    public int getCount() {
        return stampCards.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.my_rewards_stat_card_item, container, false);
        StampCardViewHolder holder = new StampCardViewHolder(page);

        StampCardView card = stampCards.get(position);


        // Must run before the status switch, because the reserve and redeemable bindings attach
        // the listener fields set here.
        bindListeners(holder, card);

        // Hidden by default; only the reserve and redeemable bindings show it again.
        holder.redeemableIndicator.setVisibility(View.GONE);


        // A null card still gets its inflated page added and returned, just left blank.
        if (card != null) {
            // COMPLETED binds nothing, and a status without a case leaves the page as inflated;
            // title and banner are still set below.
            switch (card.getStatus()) {
                case NEW:
                    bindNewCard(holder, card);
                    break;

                case ACTIVE:
                    bindActiveCard(holder, card);
                    break;
                case COMPLETED:
                    bindCompletedCard(holder, card);
                    break;
                case REDEEMABLE:
                    bindRedeemableCard(holder, card);
                    break;
                case RESERVE:
                    bindReserveCard(holder, card);
                    break;
            }

            holder.titleText.setText(card.getTitle());
            ImageLoaderHelper.loadUrlImage(context, card.getImageUrl(), holder.bannerImage);
        }
        // The page view itself is the key object, which isViewFromObject compares by identity and
        // destroyItem removes.
        container.addView(page);
        return page;
    }

    /**
     * Overwrites the shared listener fields with listeners for this card and holder.
     */
    private void bindListeners(StampCardViewHolder holder, StampCardView card) {
        cancelListener = new RedeemLaterClickListener(this, holder, card);
        redeemListener = new RedeemClickListener(this, card, holder);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Completed cards get no status-specific setup.
     */
    private void bindCompletedCard(StampCardViewHolder holder, StampCardView card) {
    }

    /**
     * Reserved card: the cancel button is shown instead of redeem, the progress views are hidden,
     * and the bottom text carries the card's expiry.
     */
    private void bindReserveCard(StampCardViewHolder holder, StampCardView card) {
        String displayDate;
        try {
            // Parses the expiry with parseFormat and rewrites it with displayFormat.
            displayDate = displayFormat.format(parseFormat.parse(card.getCardExpiry()));
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the raw expiry string is shown as is.
            displayDate = card.getCardExpiry();
        }
        holder.redeemButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.VISIBLE);
        holder.progressArea.setVisibility(View.GONE);
        // INVISIBLE keeps the meter's space in the layout, while the progress area above is
        // removed with GONE.
        holder.meterLayout.setVisibility(View.INVISIBLE);

        // Both texts come from string resources parsed as HTML; the bottom template receives the
        // formatted date.
        holder.topText.setText(Html.fromHtml(context.getString(R.string.rewards_redeemable_order_top_text)));
        holder.bottomText.setText(Html.fromHtml(String.format(context.getString(R.string.rewards_redeemable_order_bottom_text), displayDate)));

        holder.cancelButton.setOnClickListener(cancelListener);
        holder.redeemButton.setOnClickListener(redeemListener);

        holder.redeemableIndicator.setVisibility(View.VISIBLE);

    }

    /**
     * Same layout and texts as the reserve binding with the buttons swapped: redeem shown, cancel
     * hidden.
     */
    private void bindRedeemableCard(StampCardViewHolder holder, StampCardView card) {
        String displayDate;
        try {
            displayDate = displayFormat.format(parseFormat.parse(card.getCardExpiry()));
        } catch (ParseException e) {
            e.printStackTrace();
            displayDate = card.getCardExpiry();
        }
        holder.redeemButton.setVisibility(View.VISIBLE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.progressArea.setVisibility(View.GONE);
        holder.meterLayout.setVisibility(View.INVISIBLE);

        holder.topText.setText(Html.fromHtml(context.getString(R.string.rewards_redeemable_order_top_text)));
        holder.bottomText.setText(Html.fromHtml(String.format(context.getString(R.string.rewards_redeemable_order_bottom_text), displayDate)));

        holder.redeemButton.setOnClickListener(redeemListener);
        holder.cancelButton.setOnClickListener(cancelListener);

        holder.redeemableIndicator.setVisibility(View.VISIBLE);

    }

    /**
     * Active card: fills the count label and both meters from the card's completed, pending and
     * milestone numbers, then sets the texts.
     */
    private void bindActiveCard(StampCardViewHolder holder, StampCardView card) {
        // Counts are held as floats so the percentage divisions below are not cut down by integer
        // division.
        float completed = card.getCompletedStamps();
        float pending = card.getPendingStamps();
        float activeMilestone = card.getMilestone();

        // Gets the resource as a color.
        int pendingColor = ContextCompat.getColor(context, R.color.theme_main_color);

        // Applies the alpha to turn it translucent.
        pendingColor = ColorUtils.applyAlpha(pendingColor, 0.4f);

        int completedColor = ContextCompat.getColor(context, R.color.theme_main_color);

        // Applies full alpha.
        completedColor = ColorUtils.applyAlpha(completedColor, 1f);

        // Shows completed over milestone, e.g. 3 completed of 10 gives "3/10"; pending stamps are
        // not counted in the label.
        holder.countText.setText(String.valueOf(card.getCompletedStamps()) + "/" + String.valueOf(card.getMilestone()));
        // Completed plus pending: with 3 completed, 2 pending and milestone 10 the partial meter
        // goes to 50 percent. A milestone of 0 makes the float division infinite or NaN, and the
        // int cast then gives Integer.MAX_VALUE or 0.
        holder.partialMeter.speedPercentTo((int) (((completed + pending) / activeMilestone) * 100));

        // Completed only: 30 percent in the same example.
        holder.completedMeter.speedPercentTo((int) ((completed / activeMilestone) * 100));

        holder.topText.setText(buildTopText(card.getMilestone(), card.getCompletedStamps(), card.getPendingStamps()));
        holder.bottomText.setText(buildBottomText(card.getPendingStamps()));


    }

    /**
     * New card: the label starts at zero and both meters are set straight to zero, while the texts
     * are still built from the card's counts.
     */
    private void bindNewCard(StampCardViewHolder holder, StampCardView card) {
        holder.countText.setText("0/" + String.valueOf(card.getMilestone()));
        holder.partialMeter.setSpeedAt(0.0F);
        holder.completedMeter.setSpeedAt(0.0F);

        holder.topText.setText(buildTopText(card.getMilestone(), card.getCompletedStamps(), card.getPendingStamps()));
        holder.bottomText.setText(buildBottomText(card.getPendingStamps()));

    }

    /**
     * With pending stamps the pending template is filled with the count, e.g. 2 gives "2"; zero or
     * fewer uses the new-order text. The result is parsed as HTML.
     */
    private Spanned buildBottomText(int pending) {
        String bottomText = pending > 0 ? String.format(context.getString(R.string.rewards_pending_order_bottom_text), String.valueOf(pending))
                : context.getString(R.string.rewards_new_order_bottom_text);
        return Html.fromHtml(bottomText);
    }

    /**
     * Remaining is milestone minus completed and pending: 10, 3 and 2 give 5, which fills the
     * pending template. 10, 8 and 2 give 0, which uses the non-pending text.
     */
    private Spanned buildTopText(int milestone, int completed, int pending) {
        int remainingAmount = milestone - (completed + pending);
        String topText = remainingAmount > 0 ? String.format(context.getString(R.string.rewards_pending_order_top_text), String.valueOf(remainingAmount))
                : context.getString(R.string.rewards_non_pending_order_top_text);
        return Html.fromHtml(topText);
    }

    /**
     * Rewards chosen for redemption; onRedeem and the dialog listeners add to it, and
     * buildReserveRequest reads it.
     */
    ArrayList<RewardCartItem> selectedRewardItems = new ArrayList<>();

    /**
     * Linear search returning the first reward with the group id, or null when none matches.
     */
    private Reward findRewardByGroup(ArrayList<Reward> rewards, int groupId) {
        for (Reward reward : rewards) {
            if (reward.getGroupId() == groupId) {
                return reward;
            }
        }
        return null;
    }

    /**
     * Groups selectedRewardItems by group id into Reward entries. Each selected cart item becomes
     * one RewardReserveItem with quantity 1, no add-ons and its variant's type SKU. For items in
     * groups 7, 7 and 9 the request holds two rewards: group 7 with two items and group 9 with
     * one. An empty selection gives a request with an empty reward list.
     */
    ReserveStampRequest buildReserveRequest(String stampCardId, String storeId) {

        ReserveStampRequest request = new ReserveStampRequest();
        request.setStampCardId(stampCardId);
        request.setBusinessId(storeId);
        // Starts empty and is built up only from the selection, so lookups below see only groups
        // already added in this call.
        ArrayList<Reward> rewards = new ArrayList<>();

        ArrayList<RewardReserveItem> rewardItems = new ArrayList<>();
        if (selectedRewardItems.size() > 0) {
            for (RewardCartItem cartItem : selectedRewardItems) {
                Reward rewardFound = findRewardByGroup(rewards, cartItem.getGroupId());
                if (rewardFound != null) {
                    RewardReserveItem item = new RewardReserveItem();
                    item.setProductId(cartItem.getCartItem().getProductId());
                    item.setAddOnSubTypeIds(new ArrayList<String>());
                    item.setQuantity(1);
                    // Each selected cart item needs a variant, since its type SKU becomes the
                    // reserve item's variant id.
                    item.setVariantId(cartItem.getCartItem().getVariant().getTypeSku());
                    // Appends to the found reward's own item list in place; mergeReward then puts
                    // that same reward object back into the list.
                    rewardItems = rewardFound.getItems();
                    rewardItems.add(item);
                    rewardFound.setItems(rewardItems);
                    // Moves the updated group to the end of the list, so the reward order follows
                    // the latest item of each group.
                    mergeReward(rewardFound, rewards);

                } else {
                    // First item of a group: a new Reward with a one-item list.
                    Reward reward = new Reward();
                    reward.setGroupId(cartItem.getGroupId());
                    RewardReserveItem item = new RewardReserveItem();
                    item.setProductId(cartItem.getCartItem().getProductId());
                    item.setAddOnSubTypeIds(new ArrayList<String>());
                    item.setQuantity(1);
                    item.setVariantId(cartItem.getCartItem().getVariant().getTypeSku());
                    rewardItems = new ArrayList<>();
                    rewardItems.add(item);
                    reward.setItems(rewardItems);
                    rewards.add(reward);
                }
            }
        }

        request.setRewards(rewards);


        return request;

    }

    /**
     * Removes every reward with rewardFound's group id and then appends rewardFound, leaving
     * exactly one entry for that group, at the end.
     */
    private void mergeReward(Reward rewardFound, ArrayList<Reward> rewards) {
        // Matches are collected first, because removing from the list while the for-each loop runs
        // over it would throw ConcurrentModificationException.
        ArrayList<Reward> rewardsToBeRemoved = new ArrayList<>();
        for (Reward reward : rewards) {
            if (reward.getGroupId() == rewardFound.getGroupId()) {
                rewardsToBeRemoved.add(reward);
            }
        }
        rewards.removeAll(rewardsToBeRemoved);
        rewards.add(rewardFound);
    }

    /**
     * Expands each RewardItem into count entries, one per unit the user must pick; a count of 0 or
     * less adds nothing.
     */
    private ArrayList<RewardItemForFlatMap> flattenRewardItems(ArrayList<RewardItem> rewardItems) {
        ArrayList<RewardItemForFlatMap> flattenItems = new ArrayList<>();

        for (RewardItem item : rewardItems) {
            for (int i = 0; i < item.getCount(); i++) {
                RewardItemForFlatMap flatItem = new RewardItemForFlatMap();
                // Joins the group id and the index as text, so group 4 with count 3 gives the ids
                // "40", "41" and "42".
                flatItem.setRewardItemId(String.valueOf(item.getGroupId())+ String.valueOf(i));
                flatItem.setCaption(item.getCaption());
                flatItem.setCount(item.getCount());
                flatItem.setProducts(item.getProducts());
                flatItem.setGroupId(item.getGroupId());
                flattenItems.add(flatItem);
            }
        }

        return flattenItems;
    }

    /**
     * Picks the redeem path for a card. One entry with one product and one variant type reserves
     * at once. One product with any other number of types opens a type picker. No products shows a
     * notice. Several products open a product picker. Zero or several entries open the reward list
     * dialog. Only the first path calls callback here; the others hand it to dialog listeners.
     */
    void onRedeem(StampCardView card, final ReserveRequestCallback callback) {
        ArrayList<RewardItem> rewardItems = card.getRewardItems();

        ArrayList<RewardItemForFlatMap> flattenedItems = flattenRewardItems(rewardItems);

        // An empty flattened list fails this test and goes to the last branch.
        if (flattenedItems.size() == 1) {

            final ReserveStampRequest request = new ReserveStampRequest();
            request.setStampCardId(card.getStampCardId());
            request.setBusinessId(businessId);
            if (flattenedItems.get(0).getProducts().size() == 1) {
                // Converts the only product into a cart item; its variant is filled in below,
                // either directly or from the type picker.
                CartSingleItem singleItem = CartHelper.convertProductDetailResponseToCartItem(flattenedItems.get(0).getProducts().get(0), shopId);

                ProductDetailResponse response = flattenedItems.get(0).getProducts().get(0);

                final RewardCartItem rewardCartItem = new RewardCartItem();
                rewardCartItem.setCount(1);
                // The row's flattened id and group id let the selection be matched to its entry
                // and grouped by buildReserveRequest.
                rewardCartItem.setRewardItemId(flattenedItems.get(0).getRewardItemId());
                rewardCartItem.setGroupId(flattenedItems.get(0).getGroupId());

                final CartItemVariant cartItemVariant = new CartItemVariant();
                // The variant label is set before branching, so both paths below carry it.
                cartItemVariant.setLabel(response.getVariants().getName());

                // With exactly one variant type there is nothing to choose, so its name and SKU
                // are used directly.
                if (flattenedItems.get(0).getProducts().get(0).getVariants().getTypes().size() == 1) {
                    cartItemVariant.setTypeName(flattenedItems.get(0).getProducts().get(0).getVariants().getTypes().get(0).getName());
                    cartItemVariant.setTypeSku(flattenedItems.get(0).getProducts().get(0).getVariants().getTypes().get(0).getSku());

                    singleItem.setVariant(cartItemVariant);

                    rewardCartItem.setCartItem(singleItem);

                    // Added to the shared list first, because buildReserveRequest reads only
                    // selectedRewardItems.
                    selectedRewardItems.add(rewardCartItem);

                    callback.onReserve(buildReserveRequest(card.getStampCardId(), businessId));

                } else {
                    // Zero or several variant types: a type picker opens, and RewardSelectListener
                    // receives the choice together with the partly built items, the callback and
                    // the dialog.
                    LayoutInflater inflater = LayoutInflater.from(context);

                    final AbstractRewardSelectionDialogBinding binding =
                            DataBindingUtil.inflate(inflater, R.layout.my_rewards_redeem_selection_dialog, null, false);

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                    builder.setView(binding.getRoot());

                    final Dialog cvDialog = builder.create();

                    binding.dialogTitle.setText("Select Your Choice");

                    binding.add2CartDialogClose.setOnClickListener(new DismissClickListener(this, cvDialog));
                    // The complete button is hidden here; the next step comes from a pick in the
                    // list, which is passed to RewardSelectListener.
                    binding.rewardSelectionCompleteButton.setVisibility(View.GONE);
                    binding.selectionList.setAdapter(new VariantTypeAdapter(response.getVariants().getTypes(), cartItemVariant, new RewardSelectListener(this, singleItem, rewardCartItem, callback, card, cvDialog)));
                    cvDialog.show();
                }


            } else if (flattenedItems.get(0).getProducts().size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        context);
                final View dialogView = inflater.inflate(R.layout.activity_stamp_card_reward_empty_dialog, null);
                builder.setView(dialogView);

                AlertDialog alertDialog = builder.create();
                // disallow cancel of AlertDialog on outside touch
                alertDialog.setCanceledOnTouchOutside(false);
                Button gotItBtn = (Button) dialogView.findViewById(R.id.gotItBtn);
                // The got-it button is the only listener attached to this notice.
                gotItBtn.setOnClickListener(new DismissAlertClickListener(this, alertDialog));
                alertDialog.show();
            } else {
                // Several products in the single entry: the user picks one through a product list.
                Log.d(TAG, "More than one item to select");
                LayoutInflater inflater = LayoutInflater.from(context);

                // Local to this dialog, kept apart from selectedRewardItems;
                // RewardItemSelectListener fills it and AddRewardClickListener reads it.
                final ArrayList<RewardCartItem> selectedRewards = new ArrayList<>();

                final AbstractRewardSelectionDialogBinding binding =
                        DataBindingUtil.inflate(inflater, R.layout.my_rewards_redeem_selection_dialog, null, false);

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                builder.setView(binding.getRoot());

                final Dialog cvDialog = builder.create();

                binding.dialogTitle.setText("Select Your Reward");

                binding.add2CartDialogClose.setOnClickListener(new DismissDialogClickListener(this, cvDialog));
                binding.rewardSelectionCompleteButton.setText("Add Reward");
                binding.rewardSelectionCompleteButton.setOnClickListener(new AddRewardClickListener(this, selectedRewards, callback, card, cvDialog));
                binding.selectionList.setAdapter(new ProductAdapter(flattenedItems.get(0).getGroupId(), flattenedItems.get(0).getRewardItemId(), flattenedItems.get(0).getProducts(), context, new RewardItemSelectListener(this, selectedRewards), shopId));
                cvDialog.show();
            }

        } else {

            // Zero or several entries: one list row per entry, with RewardItemAdapter handling
            // each row's choice.
            LayoutInflater inflater = LayoutInflater.from(context);

            final AbstractRewardSelectionDialogBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.my_rewards_redeem_selection_dialog, null, false);

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setView(binding.getRoot());

            final Dialog cvDialog = builder.create();
            // Taps outside the dialog do not close it.
            cvDialog.setCanceledOnTouchOutside(false);
            binding.dialogTitle.setText("Select Rewards");
            // Each flattened entry becomes one row, so a reward item with count 2 appears as two
            // rows.
            binding.selectionList.setAdapter(new RewardItemAdapter(flattenedItems, context, new RewardListListener(this), shopId));
            cvDialog.show();
            binding.add2CartDialogClose.setOnClickListener(new ClearSelectionClickListener(this, cvDialog));
            // The confirm listener gets every flattened entry along with the dialog, callback and
            // card.
            binding.rewardSelectionCompleteButton.setOnClickListener(new ConfirmRedeemClickListener(this, flattenedItems, cvDialog, callback, card));


        }
    }


}
