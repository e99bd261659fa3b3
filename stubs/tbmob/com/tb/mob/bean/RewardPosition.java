// Stand-in for com.tb.mob.bean.RewardPosition of the Tb ad SDK (not served here): the reward video
// that was cached; the stand-in's carries no details.
package com.tb.mob.bean;

public class RewardPosition {
}
