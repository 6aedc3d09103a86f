/*
 * Holds one motorcycle's spec values as strings, read from JSON by Gson and passed between Android
 * components as a Parcelable. Gson maps each JSON key beginning with "good" to a shorter field
 * through @SerializedName, and the getters and setters keep the "good" prefix of the key rather
 * than the field name. writeToParcel and the Parcel constructor write and read the same 32 strings
 * in one fixed order, and CREATOR hands that constructor to the Android framework when the object
 * is rebuilt. toString prints every value under its JSON key name.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Every attribute is a String, so values such as price or weight are not parsed or checked here,
 * and units or formatting are whatever the JSON held. A key missing from the JSON leaves its field
 * null. Callers must handle null and non-numeric text before any arithmetic.
 */
public class MotorAttr implements Parcelable {

    /**
     * goodClutchMode
     */
    @SerializedName("goodClutchMode")
    private String clutchMode;
    /**
     * goodWheelRim
     */
    @SerializedName("goodWheelRim")
    private String wheelRim;
    /**
     * goodPrice
     */
    @SerializedName("goodPrice")
    private String price;
    /**
     * goodCylinder
     */
    @SerializedName("goodCylinder")
    private String cylinder;

    /**
     * goodClearance
     */
    @SerializedName("goodClearance")
    private String clearance;
    /**
     * goodMaxPower
     */
    @SerializedName("goodMaxPower")
    private String maxPower;
    /**
     * goodOilMode
     */
    @SerializedName("goodOilMode")
    private String oilMode;
    /**
     * goodTime
     */
    @SerializedName("goodTime")
    private String time;
    /**
     * goodMaxSpeed
     */
    @SerializedName("goodMaxSpeed")
    private String maxSpeed;
    /**
     * goodSale
     */
    @SerializedName("goodSale")
    private String sale;
    /**
     * goodWheelBase
     */

    @SerializedName("goodWheelBase")
    private String wheelBase;
    /**
     * goodCoolDown
     * 冷却方式
     */
    @SerializedName("goodCoolDown")
    private String coolDown;
    /**
     * goodBackWheel
     */
    @SerializedName("goodBackWheel")
    private String backWheel;
    /**
     * goodExactVolume
     */
    @SerializedName("goodExactVolume")
    private String exactVolume;
    /**
     * goodColor
     */
    @SerializedName("goodColor")
    private String color;
    /**
     * goodSaddleHigh
     */
    @SerializedName("goodSaddleHigh")
    private String saddleHigh;
    /**
     * goodSize
     */
    @SerializedName("goodSize")
    private String size;
    /**
     * goodTravel
     */
    @SerializedName("goodTravel")
    private String travel;
    /**
     * goodOilBox
     */
    @SerializedName("goodOilBox")
    private String oilBox;
    /**
     * goodOilWear
     */
    @SerializedName("goodOilWear")
    private String oilWear;
    /**
     * goodType
     */
    @SerializedName("goodType")
    private String type;
    /**
     * goodReductRatio
     */
    @SerializedName("goodReductRatio")
    private String reductRatio;
    /**
     * goodSpeedMode
     */
    @SerializedName("goodSpeedMode")
    private String speedMode;
    /**
     * goodVolume
     */
    @SerializedName("goodVolume")
    private String volume;
    /**
     * goodEnvStandard
     */
    @SerializedName("goodEnvStandard")
    private String envStandard;
    /**
     * goodAllWeight
     */
    @SerializedName("goodAllWeight")
    private String allWeight;
    /**
     * goodWheelNums
     */
    @SerializedName("goodWheelNums")
    private String wheelNums;
    /**
     * goodStartMode
     */
    @SerializedName("goodStartMode")
    private String startMode;
    /**
     * goodBrakeMode
     */
    @SerializedName("goodBrakeMode")
    private String brakeMode;
    /**
     * goodAcrotOrque
     */
    @SerializedName("goodAcrotOrque")
    private String acrotOrque;
    /**
     * goodEmptyWeight
     */
    @SerializedName("goodEmptyWeight")
    private String emptyWeight;
    /**
     * goodFrontWheel
     */
    @SerializedName("goodFrontWheel")
    private String frontWheel;

    public void setGoodClutchMode(String goodClutchMode) {
        this.clutchMode = goodClutchMode;
    }

    public String getGoodClutchMode() {
        return clutchMode;
    }

    public void setGoodWheelRim(String goodWheelRim) {
        this.wheelRim = goodWheelRim;
    }

    public String getGoodWheelRim() {
        return wheelRim;
    }

    public void setGoodPrice(String goodPrice) {
        this.price = goodPrice;
    }

    public String getGoodPrice() {
        return price;
    }

    public void setGoodCylinder(String goodCylinder) {
        this.cylinder = goodCylinder;
    }

    public String getGoodCylinder() {
        return cylinder;
    }

    public void setGoodClearance(String goodClearance) {
        this.clearance = goodClearance;
    }

    public String getGoodClearance() {
        return clearance;
    }

    public void setGoodMaxPower(String goodMaxPower) {
        this.maxPower = goodMaxPower;
    }

    public String getGoodMaxPower() {
        return maxPower;
    }

    public void setGoodOilMode(String goodOilMode) {
        this.oilMode = goodOilMode;
    }

    public String getGoodOilMode() {
        return oilMode;
    }

    public void setGoodTime(String goodTime) {
        this.time = goodTime;
    }

    public String getGoodTime() {
        return time;
    }

    public void setGoodMaxSpeed(String goodMaxSpeed) {
        this.maxSpeed = goodMaxSpeed;
    }

    public String getGoodMaxSpeed() {
        return maxSpeed;
    }

    public void setGoodSale(String goodSale) {
        this.sale = goodSale;
    }

    public String getGoodSale() {
        return sale;
    }

    public void setGoodWheelBase(String goodWheelBase) {
        this.wheelBase = goodWheelBase;
    }

    public String getGoodWheelBase() {
        return wheelBase;
    }

    /**
     * coolDown is the only field whose existing comment adds a description beyond the key name.
     * Like every other field, it is stored as the raw string from the JSON.
     */
    public void setGoodCoolDown(String goodCoolDown) {
        this.coolDown = goodCoolDown;
    }

    public String getGoodCoolDown() {
        return coolDown;
    }

    public void setGoodBackWheel(String goodBackWheel) {
        this.backWheel = goodBackWheel;
    }

    public String getGoodBackWheel() {
        return backWheel;
    }

    public void setGoodExactVolume(String goodExactVolume) {
        this.exactVolume = goodExactVolume;
    }

    public String getGoodExactVolume() {
        return exactVolume;
    }

    public void setGoodColor(String goodColor) {
        this.color = goodColor;
    }

    public String getGoodColor() {
        return color;
    }

    public void setGoodSaddleHigh(String goodSaddleHigh) {
        this.saddleHigh = goodSaddleHigh;
    }

    public String getGoodSaddleHigh() {
        return saddleHigh;
    }

    public void setGoodSize(String goodSize) {
        this.size = goodSize;
    }

    public String getGoodSize() {
        return size;
    }

    public void setGoodTravel(String goodTravel) {
        this.travel = goodTravel;
    }

    public String getGoodTravel() {
        return travel;
    }

    public void setGoodOilBox(String goodOilBox) {
        this.oilBox = goodOilBox;
    }

    public String getGoodOilBox() {
        return oilBox;
    }

    public void setGoodOilWear(String goodOilWear) {
        this.oilWear = goodOilWear;
    }

    public String getGoodOilWear() {
        return oilWear;
    }

    /**
     * The field is named type, but its JSON key is goodType. The accessors follow the key, so
     * getGoodType and setGoodType are the names to search for.
     */
    public void setGoodType(String goodType) {
        this.type = goodType;
    }

    public String getGoodType() {
        return type;
    }

    public void setGoodReductRatio(String goodReductRatio) {
        this.reductRatio = goodReductRatio;
    }

    public String getGoodReductRatio() {
        return reductRatio;
    }

    public void setGoodSpeedMode(String goodSpeedMode) {
        this.speedMode = goodSpeedMode;
    }

    public String getGoodSpeedMode() {
        return speedMode;
    }

    public void setGoodVolume(String goodVolume) {
        this.volume = goodVolume;
    }

    public String getGoodVolume() {
        return volume;
    }

    public void setGoodEnvStandard(String goodEnvStandard) {
        this.envStandard = goodEnvStandard;
    }

    public String getGoodEnvStandard() {
        return envStandard;
    }

    public void setGoodAllWeight(String goodAllWeight) {
        this.allWeight = goodAllWeight;
    }

    public String getGoodAllWeight() {
        return allWeight;
    }

    public void setGoodWheelNums(String goodWheelNums) {
        this.wheelNums = goodWheelNums;
    }

    public String getGoodWheelNums() {
        return wheelNums;
    }

    public void setGoodStartMode(String goodStartMode) {
        this.startMode = goodStartMode;
    }

    public String getGoodStartMode() {
        return startMode;
    }

    public void setGoodBrakeMode(String goodBrakeMode) {
        this.brakeMode = goodBrakeMode;
    }

    public String getGoodBrakeMode() {
        return brakeMode;
    }

    /**
     * The spelling acrotOrque is taken directly from the JSON key "goodAcrotOrque". The field, the
     * key and both accessors must keep that exact spelling for Gson to match it.
     */
    public void setGoodAcrotOrque(String goodAcrotOrque) {
        this.acrotOrque = goodAcrotOrque;
    }

    public String getGoodAcrotOrque() {
        return acrotOrque;
    }

    public void setGoodEmptyWeight(String goodEmptyWeight) {
        this.emptyWeight = goodEmptyWeight;
    }

    public String getGoodEmptyWeight() {
        return emptyWeight;
    }

    public void setGoodFrontWheel(String goodFrontWheel) {
        this.frontWheel = goodFrontWheel;
    }

    public String getGoodFrontWheel() {
        return frontWheel;
    }

    @Override
    public String toString() {
        // Each label is the JSON key, not the field name, so the output can be compared with the
        // server payload. A null field prints as 'null' inside the quotes, because string
        // concatenation turns null into the text null. The values appear in the same order as the
        // parcel order below.
        return
                "MotorAttr{" +
                        "goodClutchMode = '" + clutchMode + '\'' +
                        ",goodWheelRim = '" + wheelRim + '\'' +
                        ",goodPrice = '" + price + '\'' +
                        ",goodCylinder = '" + cylinder + '\'' +
                        ",goodClearance = '" + clearance + '\'' +
                        ",goodMaxPower = '" + maxPower + '\'' +
                        ",goodOilMode = '" + oilMode + '\'' +
                        ",goodTime = '" + time + '\'' +
                        ",goodMaxSpeed = '" + maxSpeed + '\'' +
                        ",goodSale = '" + sale + '\'' +
                        ",goodWheelBase = '" + wheelBase + '\'' +
                        ",goodCoolDown = '" + coolDown + '\'' +
                        ",goodBackWheel = '" + backWheel + '\'' +
                        ",goodExactVolume = '" + exactVolume + '\'' +
                        ",goodColor = '" + color + '\'' +
                        ",goodSaddleHigh = '" + saddleHigh + '\'' +
                        ",goodSize = '" + size + '\'' +
                        ",goodTravel = '" + travel + '\'' +
                        ",goodOilBox = '" + oilBox + '\'' +
                        ",goodOilWear = '" + oilWear + '\'' +
                        ",goodType = '" + type + '\'' +
                        ",goodReductRatio = '" + reductRatio + '\'' +
                        ",goodSpeedMode = '" + speedMode + '\'' +
                        ",goodVolume = '" + volume + '\'' +
                        ",goodEnvStandard = '" + envStandard + '\'' +
                        ",goodAllWeight = '" + allWeight + '\'' +
                        ",goodWheelNums = '" + wheelNums + '\'' +
                        ",goodStartMode = '" + startMode + '\'' +
                        ",goodBrakeMode = '" + brakeMode + '\'' +
                        ",goodAcrotOrque = '" + acrotOrque + '\'' +
                        ",goodEmptyWeight = '" + emptyWeight + '\'' +
                        ",goodFrontWheel = '" + frontWheel + '\'' +
                        "}";
    }

    /**
     * Returns 0 because only strings are written to the parcel and there are no file descriptors
     * to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel is positional and stores no keys, so this write order is the format itself. The
     * Parcel constructor must read the same 32 strings in exactly this sequence. Adding a field
     * means adding one writeString here and one readString at the same position there. The flags
     * argument is not consulted. Parcel.writeString accepts null, so unset fields survive the trip
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // clutchMode is the first value in the parcel, and the constructor must also read it
        // first.
        dest.writeString(this.clutchMode);
        dest.writeString(this.wheelRim);
        dest.writeString(this.price);
        dest.writeString(this.cylinder);
        dest.writeString(this.clearance);
        dest.writeString(this.maxPower);
        dest.writeString(this.oilMode);
        dest.writeString(this.time);
        dest.writeString(this.maxSpeed);
        dest.writeString(this.sale);
        dest.writeString(this.wheelBase);
        dest.writeString(this.coolDown);
        dest.writeString(this.backWheel);
        dest.writeString(this.exactVolume);
        dest.writeString(this.color);
        dest.writeString(this.saddleHigh);
        dest.writeString(this.size);
        dest.writeString(this.travel);
        dest.writeString(this.oilBox);
        dest.writeString(this.oilWear);
        // The values for type, reductRatio and speedMode follow oilWear here and in the
        // constructor. Moving any one of them in only one place would shift every later value into
        // the wrong field.
        dest.writeString(this.type);
        dest.writeString(this.reductRatio);
        dest.writeString(this.speedMode);
        dest.writeString(this.volume);
        dest.writeString(this.envStandard);
        dest.writeString(this.allWeight);
        dest.writeString(this.wheelNums);
        dest.writeString(this.startMode);
        dest.writeString(this.brakeMode);
        dest.writeString(this.acrotOrque);
        dest.writeString(this.emptyWeight);
        // frontWheel is written last. After the constructor reads it, the parcel position sits
        // just past this object's data, which matters when the object is nested inside a larger
        // parcel.
        dest.writeString(this.frontWheel);
    }

    /**
     * With no initializers, every field starts as null. Gson can use this constructor to create
     * the instance before it assigns the fields found in the JSON.
     */
    public MotorAttr() {
    }

    /**
     * The constructor rebuilds an instance by consuming strings in the order that writeToParcel
     * produced them. For example, if wheelRim were written before clutchMode but still read second
     * here, the two values would be swapped with no error. Parcel.readString returns null where
     * null was written, so unset fields stay unset. The constructor is protected, so outside code
     * reaches it through CREATOR.
     */
    protected MotorAttr(Parcel in) {
        this.clutchMode = in.readString();
        this.wheelRim = in.readString();
        this.price = in.readString();
        this.cylinder = in.readString();
        this.clearance = in.readString();
        this.maxPower = in.readString();
        this.oilMode = in.readString();
        this.time = in.readString();
        this.maxSpeed = in.readString();
        this.sale = in.readString();
        this.wheelBase = in.readString();
        this.coolDown = in.readString();
        this.backWheel = in.readString();
        this.exactVolume = in.readString();
        this.color = in.readString();
        this.saddleHigh = in.readString();
        this.size = in.readString();
        this.travel = in.readString();
        this.oilBox = in.readString();
        this.oilWear = in.readString();
        this.type = in.readString();
        this.reductRatio = in.readString();
        this.speedMode = in.readString();
        this.volume = in.readString();
        this.envStandard = in.readString();
        this.allWeight = in.readString();
        this.wheelNums = in.readString();
        this.startMode = in.readString();
        this.brakeMode = in.readString();
        this.acrotOrque = in.readString();
        this.emptyWeight = in.readString();
        this.frontWheel = in.readString();
    }

    /**
     * The Android framework finds this field by the name CREATOR when it unparcels a MotorAttr,
     * for example from an Intent extra. It must stay public, static and final with this name, or
     * unparceling fails at runtime.
     */
    public static final Creator<MotorAttr> CREATOR = new Creator<MotorAttr>() {
        @Override
        public MotorAttr createFromParcel(Parcel source) {
            // The call delegates to the protected constructor. That constructor reads from the
            // current parcel position, so the source must be positioned at the start of this
            // object's data.
            return new MotorAttr(source);
        }

        @Override
        public MotorAttr[] newArray(int size) {
            // Returns an array of the requested length filled with nulls. The framework uses it
            // when it restores a typed array of these objects.
            return new MotorAttr[size];
        }
    };
}
