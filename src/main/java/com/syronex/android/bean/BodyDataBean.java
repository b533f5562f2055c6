/*
 * Holds one set of body measurements and scores as float fields, with units and meanings in the
 * Javadoc below. Every value is a float, so one never set reads 0.0 rather than null; the object
 * carries no validation or ranges. Unlike most beans here it does not implement Serializable.
 * toString gives a readable dump of the measurements for logging or debugging.
 */
package com.syronex.android.bean;

public class BodyDataBean {
    /**
     * height : CM
     * weight : KG
     * highPressuret : 上压
     * lowPressuret : 下压
     * pulse : 脉搏
     * fatPercentage : 脂肪率
     * fatMass : 脂肪重量
     * basalMetabolism : 基础代谢
     * bodyWaterRate : 体水分率
     * bodyWaterRateScore : 体水分率得分
     * skeletalMuscleRate : 骨骼肌
     * skeletalMuscleRateScore : 骨骼肌得分
     * visceralFatIndex : 内脏脂肪指数
     * visceralFatIndexScore : 内脏脂肪指数得分
     * boneMineralContent : 骨矿物质量
     * boneMineralContentScore : 骨矿物质量得分
     * extracellularFluid : 细胞外水分
     * intracellularFluid : 细胞内水分
     * totalWaterComponent : 总水分
     * protein : 蛋白质
     * inorganicSalt : 无机盐
     * physicalAge : 身体年龄
     * comprehensiveScore : 综合得分
     * temperature : 体温
     */

    public float height;
    public float weight;
    public float highPressuret;
    public float lowPressuret;
    public float pulse;
    public float fatPercentage;
    public float fatMass;
    public float basalMetabolism;
    public float bodyWaterRate;
    public float bodyWaterRateScore;
    public float skeletalMuscleRate;
    public float skeletalMuscleRateScore;
    public float visceralFatIndex;
    public float visceralFatIndexScore;
    public float boneMineralContent;
    public float boneMineralContentScore;
    public float extracellularFluid;
    public float intracellularFluid;
    public float totalWaterComponent;
    public float protein;
    public float inorganicSalt;
    public float physicalAge;
    public float comprehensiveScore;
    public float temperature;
    /**
     * Not in the Javadoc list above and not printed by toString, though it is kept like the other
     * values.
     */
    public float bmi;

    /**
     * Prints each measurement wrapped in single quotes even though all are floats, using Java
     * float formatting: a height of 175 prints as height='175.0' and an unset one as height='0.0'.
     * Covers every field from height to temperature in declaration order.
     */
    @Override
    public String toString() {
        return "BodyDataBean{" +
                "height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", highPressuret='" + highPressuret + '\'' +
                ", lowPressuret='" + lowPressuret + '\'' +
                ", pulse='" + pulse + '\'' +
                ", fatPercentage='" + fatPercentage + '\'' +
                ", fatMass='" + fatMass + '\'' +
                ", basalMetabolism='" + basalMetabolism + '\'' +
                ", bodyWaterRate='" + bodyWaterRate + '\'' +
                ", bodyWaterRateScore='" + bodyWaterRateScore + '\'' +
                ", skeletalMuscleRate='" + skeletalMuscleRate + '\'' +
                ", skeletalMuscleRateScore='" + skeletalMuscleRateScore + '\'' +
                ", visceralFatIndex='" + visceralFatIndex + '\'' +
                ", visceralFatIndexScore='" + visceralFatIndexScore + '\'' +
                ", boneMineralContent='" + boneMineralContent + '\'' +
                ", boneMineralContentScore='" + boneMineralContentScore + '\'' +
                ", extracellularFluid='" + extracellularFluid + '\'' +
                ", intracellularFluid='" + intracellularFluid + '\'' +
                ", totalWaterComponent='" + totalWaterComponent + '\'' +
                ", protein='" + protein + '\'' +
                ", inorganicSalt='" + inorganicSalt + '\'' +
                ", physicalAge='" + physicalAge + '\'' +
                ", comprehensiveScore='" + comprehensiveScore + '\'' +
                ", temperature='" + temperature + '\'' +
                '}';
    }
}
