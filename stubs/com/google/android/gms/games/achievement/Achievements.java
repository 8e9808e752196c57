// Stand-in for Google Play services: the Games achievements, whose state is kept here; no Google server is reached.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public final class Achievements
{
	private final Set<String> mUnlocked = new TreeSet<String>();
	// Steps only add up: an achievement's total steps are set on the Games server, which is not here.
	private final HashMap<String, Integer> mSteps = new HashMap<String, Integer>();

	public void unlock(GoogleApiClient client, String id)
	{
		unlockImmediate(client, id);
	}

	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id)
	{
		return result(id, mUnlocked.add(id) ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED);
	}

	public void increment(GoogleApiClient client, String id, int numSteps)
	{
		incrementImmediate(client, id, numSteps);
	}

	public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps)
	{
		Integer steps = mSteps.get(id);
		mSteps.put(id, (steps == null ? 0 : steps) + numSteps);
		return result(id, mUnlocked.contains(id) ? GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED : GamesStatusCodes.STATUS_OK);
	}

	// The achievements screen carries what it would show: the unlocked ids and the steps taken.
	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
				.putExtra("unlocked", mUnlocked.toArray(new String[0]))
				.putExtra("steps", new HashMap<String, Integer>(mSteps));
	}

	private static PendingResult<UpdateAchievementResult> result(final String id, final int code)
	{
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult()
		{
			public Status getStatus()
			{
				return new Status(code);
			}

			public String getAchievementId()
			{
				return id;
			}
		});
	}

	public interface UpdateAchievementResult extends Result
	{
		String getAchievementId();
	}
}
