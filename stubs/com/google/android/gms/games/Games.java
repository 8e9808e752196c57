// Stand-in for Google Play services: the Games entry point; the Games screens are plain Intents, and no Google server is reached.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games
{
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	/**
	 * This does nothing, unlike the real sign-out.
	 */
	public static void signOut(GoogleApiClient client)
	{
	}

	public static Intent getSettingsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.SHOW_SETTINGS");
	}
}
