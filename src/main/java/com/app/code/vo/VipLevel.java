/*
 * Describes what one VIP level grants: its price, its display order, and a set of quotas,
 * discounts, percentage rates and unlock flags that other code reads. The field comments give
 * unlock-style options as the strings "0" or "1", while counts are ints and rates are doubles. The
 * class also implements Comparator over itself, so an instance can serve as the comparator that
 * sorts a list of levels by the level field in ascending order. Fields are only assigned and read
 * through the getters and setters, with no validation.
 */
package com.app.code.vo;

import java.util.Comparator;

/**
 * Because this implements Comparator rather than Comparable, sorting passes an instance as the
 * comparator, as in Collections.sort(list, new VipLevel()). The fields of that comparator instance
 * play no part in the result.
 */
public class VipLevel implements Comparator<VipLevel> {

    private long id;
    private String name;
    private String vipName;
    private String content;
    /**
     * This is separate from level: a list sorted with compare follows level, not this order.
     */
    private int orderInRoom;    //在房间显示的顺序
    private int chargeAmount;   //vip等级开启的金额
    private int level;          //vip等级
    /**
     * Since the value is a string, a check has to compare it against "1". On an instance never
     * filled in, it is null and matches neither "0" nor "1".
     */
    private String unlockVoiceInput;       //解锁3D语音输入 0|1  不解锁|解锁
    private String unlockMoreProp;         //解锁更多道具 0|1  不解锁|解锁
    private String unlockMoreEmotion;      //解锁更多表情 0|1  不解锁|解锁
    private String canJoinFullRoom;        //是否可以加入满座房间 0|1  不解锁|解锁
    private int maxDigCount;       //每日对地下城最大的攻城次数
    private int maxCompereFriends;  //聊天最多可以聊天几人
    private int giveTurpeth;        //房间麦位 为0或者1的时候  给多少宝石
    /**
     * These doubles default to 0.0 on a new instance, which cannot be told apart from an explicit
     * rate of zero.
     */
    private double rankAcceleration;          //上下麦加速
    private double goodsDiscount;           //商城的商品打折
    private double presentDiscount;           //商城的礼物打折
    private double  defenseLife;            //守护增长血量  百分比
    private String attackEffect;            //攻城时的外观特效
    private String autoFinishDailyTask;        //每日一键完成任务
    private double experiencePercentage;    //增加经验百分比率

    /**
     * The counts from here down are ints defaulting to 0, so an unset count reads as 0 rather than
     * as missing.
     */
    private int canCaptureSpell;  //俘虏术使用次数
    private int canCaptureRegenerate;  //复活俘虏术使用次数
    private int captureMaxCount;   //能量臂最多可以捕捉人数
    private int captureTimes;      //能量臂可以捕捉关押次数
    private int canCreateDating;   // 每天可以约会的场数
    private int canBuyLoudspeaker; //每天可以购买房间个数（禁言喇叭）

    /**
     * This field and canQueueMic are strings, not ints, even though they share the can- prefix
     * with the int counts above, so check the type before comparing.
     */
    private String canGroupGame;   //能不能玩我要组队的游戏

    private String canQueueMic;        //是否可以排麦

    /**
     * This leaves numbers at 0 and strings null. It is also the constructor used to get a
     * comparator instance for sorting.
     */
    public VipLevel() {}

    public String getAttackEffect() {
        return attackEffect;
    }

    public void setAttackEffect(String attackEffect) {
        this.attackEffect = attackEffect;
    }

    public String getAutoFinishDailyTask() {
        return autoFinishDailyTask;
    }

    public void setAutoFinishDailyTask(String autoFinishDailyTask) {
        this.autoFinishDailyTask = autoFinishDailyTask;
    }

    public int getCanBuyLoudspeaker() {
        return canBuyLoudspeaker;
    }

    public void setCanBuyLoudspeaker(int canBuyLoudspeaker) {
        this.canBuyLoudspeaker = canBuyLoudspeaker;
    }

    public int getCanCaptureRegenerate() {
        return canCaptureRegenerate;
    }

    public void setCanCaptureRegenerate(int canCaptureRegenerate) {
        this.canCaptureRegenerate = canCaptureRegenerate;
    }

    public int getCanCaptureSpell() {
        return canCaptureSpell;
    }

    public void setCanCaptureSpell(int canCaptureSpell) {
        this.canCaptureSpell = canCaptureSpell;
    }

    public int getCanCreateDating() {
        return canCreateDating;
    }

    public void setCanCreateDating(int canCreateDating) {
        this.canCreateDating = canCreateDating;
    }

    public String getCanGroupGame() {
        return canGroupGame;
    }

    public void setCanGroupGame(String canGroupGame) {
        this.canGroupGame = canGroupGame;
    }

    public String getCanJoinFullRoom() {
        return canJoinFullRoom;
    }

    public void setCanJoinFullRoom(String canJoinFullRoom) {
        this.canJoinFullRoom = canJoinFullRoom;
    }

    public String getCanQueueMic() {
        return canQueueMic;
    }

    public void setCanQueueMic(String canQueueMic) {
        this.canQueueMic = canQueueMic;
    }

    public int getCaptureMaxCount() {
        return captureMaxCount;
    }

    public void setCaptureMaxCount(int captureMaxCount) {
        this.captureMaxCount = captureMaxCount;
    }

    public int getCaptureTimes() {
        return captureTimes;
    }

    public void setCaptureTimes(int captureTimes) {
        this.captureTimes = captureTimes;
    }

    public int getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(int chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getDefenseLife() {
        return defenseLife;
    }

    public void setDefenseLife(double defenseLife) {
        this.defenseLife = defenseLife;
    }

    public double getExperiencePercentage() {
        return experiencePercentage;
    }

    public void setExperiencePercentage(double experiencePercentage) {
        this.experiencePercentage = experiencePercentage;
    }

    public int getGiveTurpeth() {
        return giveTurpeth;
    }

    public void setGiveTurpeth(int giveTurpeth) {
        this.giveTurpeth = giveTurpeth;
    }

    public double getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(double goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * level is the only field compare reads. Changing an element's level after sorting leaves the
     * list out of order until it is sorted again.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaxCompereFriends() {
        return maxCompereFriends;
    }

    public void setMaxCompereFriends(int maxCompereFriends) {
        this.maxCompereFriends = maxCompereFriends;
    }

    public int getMaxDigCount() {
        return maxDigCount;
    }

    public void setMaxDigCount(int maxDigCount) {
        this.maxDigCount = maxDigCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderInRoom() {
        return orderInRoom;
    }

    public void setOrderInRoom(int orderInRoom) {
        this.orderInRoom = orderInRoom;
    }

    public double getPresentDiscount() {
        return presentDiscount;
    }

    public void setPresentDiscount(double presentDiscount) {
        this.presentDiscount = presentDiscount;
    }

    public double getRankAcceleration() {
        return rankAcceleration;
    }

    public void setRankAcceleration(double rankAcceleration) {
        this.rankAcceleration = rankAcceleration;
    }

    public String getUnlockMoreEmotion() {
        return unlockMoreEmotion;
    }

    public void setUnlockMoreEmotion(String unlockMoreEmotion) {
        this.unlockMoreEmotion = unlockMoreEmotion;
    }

    public String getUnlockMoreProp() {
        return unlockMoreProp;
    }

    public void setUnlockMoreProp(String unlockMoreProp) {
        this.unlockMoreProp = unlockMoreProp;
    }

    public String getUnlockVoiceInput() {
        return unlockVoiceInput;
    }

    public void setUnlockVoiceInput(String unlockVoiceInput) {
        this.unlockVoiceInput = unlockVoiceInput;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * Only the level of each argument is compared. The result is -1, 0 or 1 rather than a
     * subtraction, so extreme levels cannot overflow the result. A null argument throws
     * NullPointerException on the field access.
     */
    @Override
    public int compare(VipLevel o1, VipLevel o2) {
        // For example, levels 2 and 5 give -1, so level 2 sorts first. Equal levels give 0, and a
        // stable sort such as Collections.sort then keeps their original relative order.
        if(o1.level < o2.level){
            return -1;
        }else if(o1.level > o2.level){
            return 1;
        }else{
            // Two distinct objects with the same level compare as 0. A TreeSet or TreeMap built
            // with this comparator therefore keeps only one of them.
            return 0;
        }
    }
}
