/*
 * Pairs a model's numeric score with its list of tag labels, as parsed by Gson.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MotorScoreLabel {
    @SerializedName("labels")
    public List<MotorTagLabel> labels;
    @SerializedName("score")
    public double score;
}
