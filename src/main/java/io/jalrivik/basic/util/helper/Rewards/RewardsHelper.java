/*
 * Turns a RewardsResponse into view models for the rewards screen and converts reward items
 * between their cart and order forms. prepRewardsResponseForViewPagerList builds one
 * CampaignViewSwiper per campaign and fills it in a fixed order. A NEW card comes first, when the
 * campaign is active and has no stamp card yet; then come its redeemable or reserved cards, and
 * then its ongoing cards split by milestone. Cards are matched to campaigns by a case-insensitive
 * id comparison. The other public methods turn redeemed cart items into order entries, turn
 * reserved cards into zero-priced cart items, and maintain the list of selected reward items.
 */
package io.jalrivik.basic.util.helper.Rewards;

import android.app.Activity;
import android.util.Log;

import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CardEvent;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.rest.response.RewardsResponse;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.RewardsViewPagerListView;
import io.jalrivik.basic.util.helper.dao.rewards.CampaignViewSwiper;
import io.jalrivik.basic.util.helper.dao.rewards.StampCardView;

import java.util.ArrayList;

/**
 * Rewards Helper Functions
 */
public class RewardsHelper {

    private Activity activity;

    public RewardsHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Convert a campaign object to a stamp card view object.
     */
    private StampCardView generateCommonStampCardViewFromCampaign(Campaign campaign) {
        // Copies only the fields shared by every card kind; callers set milestone, stamps and
        // status themselves.
        StampCardView commonStampCardView =new StampCardView();
        commonStampCardView.setImageUrl(campaign.getBannerImageUrl());
        commonStampCardView.setTitle(campaign.getTitle());
        commonStampCardView.setCardExpiry(campaign.getEndDate());
        commonStampCardView.setRewardItems(campaign.getRewardItems());
        return commonStampCardView;
    }

    /**
     * Generate a new card for an active campaign that has no stamp card yet.
     */
    private ArrayList<StampCardView> getNewStampCardList(Campaign allCampaigns,
                                           ArrayList<CommonStampCard> allStampCards){
        // Becomes true when any card in the list belongs to the campaign, and a card is built
        // below only while it stays false.
        boolean isNewCard= false;
        ArrayList<StampCardView> newStampCardViews=new ArrayList<>();
        for(CommonStampCard commonStampCard :allStampCards){
            if(allCampaigns.getId().equalsIgnoreCase(commonStampCard.getCampaignId()))
                isNewCard=true;
        }
        if(!isNewCard ){
            // An inactive campaign with no card yields an empty list, so it shows no NEW card.
            if(allCampaigns.getStatus()== Campaign.Status.ACTIVE){
                /*
                Add a single stampcardView(new )
                 */
                StampCardView commonStampCardView = generateCommonStampCardViewFromCampaign(allCampaigns);
                // The milestone comes from the campaign's eligible items, since no stamp card
                // exists yet to supply it.
                commonStampCardView.setMilestone(allCampaigns.getEligibleItems().getMilestone());
                commonStampCardView.setTitle(allCampaigns.getTitle());
                commonStampCardView.setStatus(StampCardView.Status.NEW);
                newStampCardViews.add(commonStampCardView);
            }
        }

        return newStampCardViews;
    }

    /**
     * Builds the views for the ongoing stamp cards of a campaign.
     */
    private ArrayList<StampCardView> getOngoingCardsList(Campaign campaign,
                                           ArrayList<CommonStampCard> allStampCards){
        // Each ongoing card of the campaign becomes one view when its pending stamps are at most
        // the milestone; otherwise it becomes one full view per whole milestone plus one view for
        // any remainder.
        ArrayList<StampCardView> commonStampCardViewArrayList=new ArrayList<>();
        int stampCardViewsToCreate; int completedStampCardCount; int pendingStampCardCount;
        for(CommonStampCard onGoingStampCard : allStampCards){
            //Check is the card's campaign Id and campaign's id matched then only get other details.
            if(onGoingStampCard.getCampaignId().equalsIgnoreCase(campaign.getId())){
                // Stamp counts add up each event's count, so two events with counts 2 and 3 give 5
                // stamps.
                pendingStampCardCount = getStampCount(onGoingStampCard.getPendingItems());// pending stamps
                completedStampCardCount = getStampCount(onGoingStampCard.getCompletedEvents());
                // Integer division: with milestone 5 and 12 pending stamps this gives 2.
                stampCardViewsToCreate = pendingStampCardCount/onGoingStampCard.getMilestone(); //number of cards to be created
                // The comparison is strict: 5 pending with milestone 5 takes the else branch and
                // shows one card of 5, while 12 pending gives two full cards of 5 here and a third
                // card for the remaining 2.
                if(pendingStampCardCount > onGoingStampCard.getMilestone()) {
                    for (int i = 0; i < stampCardViewsToCreate; i++) {
                        //Add all stamp card views which are equal to milestone.

                        StampCardView commonStampCardView = generateCommonStampCardViewFromCampaign(campaign);
                        commonStampCardView.setMilestone(onGoingStampCard.getMilestone());
                        // Completed stamps go on the first full card only; the later full cards do
                        // not set them.
                        if (i == 0) {//only the first n(already completed) stamps to be added to the stamp card.
                            commonStampCardView.setCompletedStamps(getStampCount(onGoingStampCard.getCompletedEvents()));
                        }
                        // Every full card shows exactly milestone pending stamps.
                        commonStampCardView.setPendingStamps(onGoingStampCard.getMilestone());
                        commonStampCardView.setStatus(StampCardView.Status.ACTIVE);
                        commonStampCardViewArrayList.add(commonStampCardView);
                        Log.d("TEST","stampCardViewsToCreate >>"+ i);
                    }

                    // Add remaining stamp card views.
                    if((pendingStampCardCount % onGoingStampCard.getMilestone()>0) && (stampCardViewsToCreate >0) ){
                        //pending stamps are counted and completed stamps are not counted
                        StampCardView commonStampCardView =generateCommonStampCardViewFromCampaign(campaign);
                        commonStampCardView.setMilestone(onGoingStampCard.getMilestone());
                        commonStampCardView.setCompletedStamps(0);
                        // In the example the remainder card carries 12 % 5 = 2 pending stamps and
                        // no completed ones; with 10 pending the remainder is 0 and no extra card
                        // is added.
                        commonStampCardView.setPendingStamps(pendingStampCardCount %onGoingStampCard.getMilestone());
                        commonStampCardView.setStatus(StampCardView.Status.ACTIVE);
                        commonStampCardViewArrayList.add(commonStampCardView);
                        Log.d("TEST","pendingStampCardCount%onGoingStampCard.getMilestone()> 0 && stampCardViewsToCreate>0");
                    }

                } else {
                    StampCardView commonStampCardView =generateCommonStampCardViewFromCampaign(campaign);
                    commonStampCardView.setMilestone(onGoingStampCard.getMilestone());
                    // At or below the milestone, a single card shows the completed and pending
                    // counts unchanged.
                    commonStampCardView.setCompletedStamps(getStampCount(onGoingStampCard.getCompletedEvents()));
                    commonStampCardView.setPendingStamps(pendingStampCardCount);

                    commonStampCardView.setStatus(StampCardView.Status.ACTIVE);
                    commonStampCardViewArrayList.add(commonStampCardView);
                    Log.d("TEST","ELSE pendingStampCardCount%onGoingStampCard.getMilestone()> 0 && stampCardViewsToCreate>0");
                }
            }
        }
        return commonStampCardViewArrayList;
    }

    /**
     * Builds the views for the redeemable stamp cards of a campaign.
     */
    private ArrayList<StampCardView> getRedeemableCardList(Campaign campaign,
                                             ArrayList<CommonStampCard> allRedeemableStampCards){
        // Every card in the list that belongs to the campaign becomes one view, carrying its card
        // id and reserve id.
        ArrayList<StampCardView> commonStampCardViewArrayList=new ArrayList<>();
        for(CommonStampCard redeemableStampCards : allRedeemableStampCards){
            if(redeemableStampCards.getCampaignId().equalsIgnoreCase(campaign.getId())){
                //Check is the card's campaign Id and campaign's id matched then only get other details.
                StampCardView commonStampCardView =generateCommonStampCardViewFromCampaign(campaign);
                commonStampCardView.setMilestone(redeemableStampCards.getMilestone());
                // Completed stamps here are the number of completed events, not the sum of their
                // counts that getStampCount returns.
                commonStampCardView.setCompletedStamps(redeemableStampCards.getCompletedEvents().size());
                commonStampCardView.setStampCardId(redeemableStampCards.getId());
                // A RESERVE card keeps RESERVE status; any other status is shown as REDEEMABLE.
                commonStampCardView.setStatus((redeemableStampCards.getStatus() == CommonStampCard.Status.RESERVE) ? StampCardView.Status.RESERVE : StampCardView.Status.REDEEMABLE);
                commonStampCardViewArrayList.add(commonStampCardView);
                // Set after the view is added to the list, which still takes effect because the
                // list holds the same object.
                commonStampCardView.setReserveId(redeemableStampCards.getReserveId());
            }
        }
        return commonStampCardViewArrayList;
    }

    /**
     * Get the stamp counts of a stamp card .
     */
    private int getStampCount(ArrayList<CardEvent> events) {
        // An empty list gives 0.
        int allStampCount=0;
        for(CardEvent cardEvent : events){
            allStampCount+=cardEvent.getCount();
        }
        return allStampCount;
    }

    /**
     * Filter redeemable items from CartSingleItem
     * Convert to Purchase Entry format
     */
    public ArrayList<PurchaseOrderItem> convertRedeemableObjectToPurchaseEntries(ArrayList<CartSingleItem> allCartSingleItems) {
        // Only items flagged as redeemed are copied; the variant supplies the id, name and price,
        // so each of those items needs a variant.
        ArrayList<PurchaseOrderItem> purchaseOrderItems=new ArrayList<>();
        for(CartSingleItem cartSingleItem : allCartSingleItems){
            if(cartSingleItem.isRedeemedItem()){
                PurchaseOrderItem purchaseOrderItem=new PurchaseOrderItem();
                purchaseOrderItem.setProductName(cartSingleItem.getProductName());
                purchaseOrderItem.setProductId(cartSingleItem.getProductId());
                purchaseOrderItem.setVariantId(cartSingleItem.getVariant().getTypeSku());
                purchaseOrderItem.setVariantName(cartSingleItem.getVariant().getLabel());
                purchaseOrderItem.setCount(cartSingleItem.getQuantity());
                purchaseOrderItem.setVariantPrice(cartSingleItem.getVariant().getPrice());
                purchaseOrderItems.add(purchaseOrderItem);
                // Marked after being added; the list holds the same object, so the flag still
                // shows in the returned list.
                purchaseOrderItem.setRedeemable(true); //It is redeemable
            }
        }
        return purchaseOrderItems;
    }

    /**
     * Converts the reserved redeemable stamp cards to CartSingleItems.
     */
    public ArrayList<CartSingleItem> convertRewardResponseToCart( RewardsResponse allRewardResponse) {
        ArrayList<CartSingleItem> cartSingleItems=new ArrayList<>();
        // A response without stamp cards gives an empty list.
        if(allRewardResponse.getStampCards() != null)
        for(CommonStampCard redeemableStampCard : allRewardResponse.getStampCards().getRedeemableCards()) {
            // Only RESERVE cards become cart items; other redeemable cards are skipped.
            if (redeemableStampCard.getStatus() == CommonStampCard.Status.RESERVE) {
                CartSingleItem cartSingleItem = new CartSingleItem();
                cartSingleItem.setProductName(redeemableStampCard.getCampaignTitle());
                cartSingleItem.setRedeemedItem(true);
                cartSingleItem.setQuantity(1);
                cartSingleItem.setReservationId(redeemableStampCard.getReserveId());

                CartItemVariant cartItemVariant = new CartItemVariant();
                // Reward items carry zero price and tax, an empty label and SKU, and quantity 1,
                // plus the reservation id that links each one to its reserved card.
                cartItemVariant.setPrice(0.0);
                cartItemVariant.setLabel("");
                cartItemVariant.setTypeSku("");
                cartSingleItem.setVariant(cartItemVariant);
                cartSingleItem.setImage(redeemableStampCard.getCampaignBanner());
                cartSingleItem.setAddons(new ArrayList<>());
                cartSingleItem.setTax(0.0);
                cartSingleItems.add(cartSingleItem);
            }
        }

        return cartSingleItems;
    }

    /**
     * Prepare viewpagerview list for Rewards Fragment
     */
    public RewardsViewPagerListView prepRewardsResponseForViewPagerList(RewardsResponse allRewardResponse) {
        RewardsViewPagerListView rewardsViewPagerListView =new RewardsViewPagerListView();
        ArrayList<CampaignViewSwiper> campaignViews=new ArrayList<>();

        // getCampaigns must not be null; each campaign yields one swiper even when it gets no
        // cards.
        for( Campaign campaign : allRewardResponse.getCampaigns()){
            CampaignViewSwiper campaignViewSwiper=new CampaignViewSwiper();
            ArrayList<StampCardView> stampCardViews =new ArrayList<>(); // Holds the stamp card views of this campaign.
            /**
             * Adding new Stamp cards to the view list.
             */
            ArrayList<CommonStampCard> allStampCards=new ArrayList<>();
            // Ongoing and redeemable cards are merged only to decide whether the campaign already
            // has a card.
            if(allRewardResponse.getStampCards() != null) {
                allStampCards.addAll(allRewardResponse.getStampCards().getOnGoingCards());
                allStampCards.addAll(allRewardResponse.getStampCards().getRedeemableCards());
            }
                // Without stamp cards the merged list is empty, so every active campaign gets a
                // NEW card and nothing else.
                stampCardViews.addAll(getNewStampCardList(campaign,allStampCards));
            /**
             * Adding Redeem able stamp cards to view list
             */
            if(allRewardResponse.getStampCards() != null) {
                // Redeemable views are added before ongoing ones, which fixes their order in
                // stampCardViews.
                stampCardViews.addAll(getRedeemableCardList(campaign, allRewardResponse.getStampCards().getRedeemableCards()));

                /**
                 * Adding ongoing stamp card views to stampCardViews
                 */
                stampCardViews.addAll(getOngoingCardsList(campaign, allRewardResponse.getStampCards().getOnGoingCards()));
            }

            /**
             * Add all StampCardViews to the CampaignViewSwiper class object
             */
            campaignViewSwiper.setStampCardViews(stampCardViews);
            campaignViews.add(campaignViewSwiper);
        }
        rewardsViewPagerListView.setCampaignViews(campaignViews);
        return rewardsViewPagerListView;
    }

    /*
    Check whether a rewardCartItem exist /is present /List holds it.
     */
    public boolean rewardCartGroupExistsOnSelectedRewardCartItemList(RewardCartItem currentRewardCartItem, ArrayList<RewardCartItem> allSelectedRewardCartItems) {
        // Returns on the first id match, ignoring case; an empty list gives false.
        for(RewardCartItem rewardCartItem: allSelectedRewardCartItems){
            if(rewardCartItem.getRewardItemId().equalsIgnoreCase(currentRewardCartItem.getRewardItemId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Update the current list with updated rewardCartItem Object.
     */
    public void updateSelectedRewardCartItem(RewardCartItem updatedRewardCartItem,
                                             ArrayList<RewardCartItem> allSelectedRewardCartItem) {
        // Matches are gathered first and removed after the loop, because removing from an
        // ArrayList inside a for-each loop throws ConcurrentModificationException.
        ArrayList<RewardCartItem> removedRewardCartItem =new ArrayList<>();
        //Remove the object which matches
        for(RewardCartItem cartItem : allSelectedRewardCartItem){
            if(cartItem.getRewardItemId().equalsIgnoreCase(updatedRewardCartItem.getRewardItemId())){
                if(cartItem.getRewardItemId().equalsIgnoreCase(updatedRewardCartItem.getRewardItemId()))
                    removedRewardCartItem.add(cartItem);
            }
        }
        // removeAll drops every element equal to a gathered one; the updated item is then
        // appended, so it moves to the end of the list.
        allSelectedRewardCartItem.removeAll(removedRewardCartItem);

        //Add updated object
        allSelectedRewardCartItem.add(updatedRewardCartItem);
    }
}
