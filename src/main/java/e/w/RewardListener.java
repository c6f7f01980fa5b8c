package e.w;

import android.content.Context;

/**
 * Told the reward of a finished task.
 */
public interface RewardListener {
    void onReward(Context context, int reward);
}
