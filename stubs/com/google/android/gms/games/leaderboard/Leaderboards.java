// Stand-in for Google Play services: the Games leaderboards, whose scores are kept here; no Google server is reached.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards
{
	// The player's best score on each leaderboard; larger is better, the Games default.
	private final Map<String, Long> mBest = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score)
	{
		submitScoreImmediate(client, leaderboardId, score);
	}

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score)
	{
		Long best = mBest.get(leaderboardId);
		if (best == null || score > best)
			mBest.put(leaderboardId, score);
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult()
		{
			public Status getStatus()
			{
				// Always reports STATUS_OK and ignores the client; the real Games service can
				// fail.
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}

	// The leaderboard screen carries what it would show: its id and the player's best score there.
	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
	{
		Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		Long best = mBest.get(leaderboardId);
		if (best != null)
			intent.putExtra("score", best.longValue());
		return intent;
	}

	public interface SubmitScoreResult extends Result
	{
	}
}
