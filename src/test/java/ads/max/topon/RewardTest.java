/*
 * Tests the reward replies and callbacks against AppTestBase's fake backend, using the AdsTest
 * helpers. Replies are ParamResponse objects whose data is encrypted Gson JSON. The callbacks then
 * work asynchronously, so each test awaits what reaches the game (toGame), the requests the
 * backend saw, and the stored BALANCE before asserting.
 */
package ads.max.topon;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellevan.pop.star.AppTestBase;
import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.net.response.RewardResponse;

import org.junit.Test;

import java.util.List;

import ads.lib.storage.core.util.LogWriter;

import static ads.max.topon.AdsTest.gameGot;
import static ads.max.topon.AdsTest.profit;
import static ads.max.topon.AdsTest.sent;
import static ads.max.topon.AdsTest.toGame;
import static org.junit.Assert.*;

/** Jobs 8 and 9: the reward amount reply and the reward grant replies. */
public class RewardTest extends AppTestBase {

    /**
     * resCode travels as given and data is the Gson JSON passed through LogWriter.encrypt, so the
     * callbacks see the encrypted form they expect.
     */
    private static ParamResponse reply(int resCode, Object data) {
        ParamResponse response = new ParamResponse();
        response.setResCode(resCode);
        response.setData(LogWriter.encrypt(new Gson().toJson(data)));
        return response;
    }

    @Test
    public void rewardAmountReplyTellsTheGameAndClaimsOnlyWithoutAdOrNewPlayer() throws Exception {
        MaxAdManager m = MaxAdManager.getInstance();
        RewardResponseCallback callback = new RewardResponseCallback(m, 4, 0);
        // A resCode of 1 is not handled as success: nothing is stored under "reward".
        callback.onSuccess(reply(1, profit(0, 0, 0.2)));
        assertFalse(m.profitResponseHashMap.containsKey("reward"));
        // The first profit argument reaches the game as showad and the second as isnewplayer;
        // either flag set tells the game but starts no claim, which is why J_PR is counted exactly
        // once below.
        callback.onSuccess(reply(0, profit(1, 0, 0.5)));
        callback.onSuccess(reply(0, profit(0, 1, 0.7)));
        await(() -> toGame("getMergeRewardAmountCallBack").size() == 2);
        // Only this reply, with both flags zero, is stored and claimed: one J_PR with extData
        // "ext-0.126", an RP with money 0.126 and event ext_pass, and the debug_reward_show
        // events.
        callback.onSuccess(reply(0, profit(0, 0, 0.126)));
        assertEquals(0.126, m.profitResponseHashMap.get("reward").getRewardDollar(), 0);
        await(() -> backend.count("J_PR") == 1 && LogWriter.getDouble("BALANCE", 0) > 0
                && sent(backend, "RP", "money", "0.126").size() == 1
                && sent(backend, "J_RP", "CategoryOne", "debug_reward_show").size() == 2
                && sent(backend, "J_RP", "CategoryOne", "debug_reward_show_first").size() == 1);
        assertEquals(1, backend.count("J_PR"));
        assertEquals("ext-0.126", backend.requests("J_PR").get(0).getAsJsonObject("data").get("extData").getAsString());
        assertEquals("ext_pass", sent(backend, "RP", "money", "0.126").get(0).getAsJsonObject("extendParam").get("event").getAsString());

        List<JsonObject> game = toGame("getMergeRewardAmountCallBack");
        assertEquals(3, game.size());
        assertEquals(1, game.get(0).get("showad").getAsInt());
        assertEquals(1, game.get(1).get("isnewplayer").getAsInt());
        JsonObject last = game.get(2);
        // The game gets the amount rounded to two decimals, 0.126 to "0.13", while the stored
        // rewardDollar keeps 0.126.
        assertEquals("0.13", last.get("reward").getAsString());
        assertEquals(0, last.get("isnewplayer").getAsInt());
        assertEquals(0, last.get("showad").getAsInt());
        assertTrue(toGame("showVideoCallBack").isEmpty());
    }

    @Test
    public void videoAdCallbackUpdatesTheBalanceAndTellsTheGameAsAsked() throws Exception {
        MaxAdManager m = MaxAdManager.getInstance();
        // The stored profit has showad 1, so requestReward goes the video route rather than
        // claiming.
        m.profitResponseHashMap.put("reward", profit(1, 0, 0.3));
        // Each grant adds to BALANCE: 0.02 + 0.03 + 0.04 gives the 0.09 checked below; the third
        // flag true gives a positive ecpm and false gives 0.
        MaxAdManager.requestReward(m, "reward", 0.002, true, true);
        await(() -> gameGot(0.02));
        assertEquals(0.02, LogWriter.getDouble("BALANCE", 0), 1e-9);
        assertTrue(toGame("showVideoCallBack").get(0).get("ecpm").getAsDouble() > 0);
        MaxAdManager.requestReward(m, "reward", 0.003, false, true);
        await(() -> gameGot(0.03));
        assertEquals(0, toGame("showVideoCallBack").get(1).get("ecpm").getAsDouble(), 0);
        // With the fourth flag false the game gets no showVideoCallBack, yet ext_bonus is still
        // sent once per grant, three in all.
        MaxAdManager.requestReward(m, "reward", 0.004, false, false);
        await(() -> sent(backend, "RP", "event", "ext_bonus").size() == 3);
        assertEquals(0.09, LogWriter.getDouble("BALANCE", 0), 1e-9);
        assertEquals(2, toGame("showVideoCallBack").size());
        assertEquals(1, sent(backend, "RP", "money", "0.04").size());

        // Even with the fourth flag false, a reply that carries no reward data still tells the
        // game, with 0.
        backend.resCodes.put("J_PR", 0); // a reply with no reward data
        MaxAdManager.requestReward(m, "reward", 0.005, false, false);
        await(() -> toGame("showVideoCallBack").size() == 3 && gameGot(0));
        // A failure also ends in a showVideoCallBack to the game.
        new VideoAdCallback(m, false, false).onFailure("timeout");
        await(() -> toGame("showVideoCallBack").size() == 4);
    }

    @Test
    public void rewardAdCallbackTellsTheGameWithEcpmZeroAndRewardCallbackSendsZero() throws Exception {
        MaxAdManager m = MaxAdManager.getInstance();
        RewardResponse grant = new RewardResponse();
        grant.setRewardDollar(0.5);
        grant.setAccountDollar(2.5);
        // BALANCE is set to accountDollar 2.5, not added to, while the game gets rewardDollar 0.5
        // with ecpm 0 and ext_bonus carries money "0.5".
        new RewardAdCallback(m).onSuccess(reply(0, grant));
        await(() -> gameGot(0.5) && sent(backend, "RP", "event", "ext_bonus").size() == 1);
        assertEquals(2.5, LogWriter.getDouble("BALANCE", 0), 0);
        assertEquals(0, toGame("showVideoCallBack").get(0).get("ecpm").getAsDouble(), 0);
        assertEquals("0.5", sent(backend, "RP", "event", "ext_bonus").get(0).getAsJsonObject("extendParam").get("money").getAsString());

        // run sends 0 to the game before returning, so no await is needed.
        new RewardCallback(m).run();
        assertTrue(gameGot(0));
    }
}
