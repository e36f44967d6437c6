package com.bravevia.fandromedalib.servercalls;

import com.bravevia.fandromedalib.customcallback.CustomCallback;
import com.bravevia.fandromedalib.models.editsquad.ChangeSquadName;
import com.bravevia.fandromedalib.models.editsquad.CheckBalance;
import com.bravevia.fandromedalib.models.editsquad.ManageSquadResponse;
import com.bravevia.fandromedalib.models.editsquad.TeamId;
import com.bravevia.fandromedalib.models.editsquad.WithdrawTeam;
import com.bravevia.fandromedalib.models.editsquad.squadneworupdate.SquadNewOrUpdate;
import com.bravevia.fandromedalib.models.event_details.EventDetail;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.fb.FbRegData;
import com.bravevia.fandromedalib.models.fb.FbRegUpdate;
import com.bravevia.fandromedalib.models.fb.FbRegUpdateResponse;
import com.bravevia.fandromedalib.models.fb.FbRegisterResponse;
import com.bravevia.fandromedalib.models.history.ChampHistoryData;
import com.bravevia.fandromedalib.models.history.HistoryMatchDetails;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.home.teamcount.TeamCounts;
import com.bravevia.fandromedalib.models.home.user.Index;
import com.bravevia.fandromedalib.models.jsonhome.HomeContent;
import com.bravevia.fandromedalib.models.leaderboard.TournamentToppersData;
import com.bravevia.fandromedalib.models.mysquads.MySquads;
import com.bravevia.fandromedalib.models.profile.ProfileData;
import com.bravevia.fandromedalib.models.profile.ProfileUpdateResponse;
import com.bravevia.fandromedalib.models.profile.UpdateProfileInfo;
import com.bravevia.fandromedalib.models.registration.RegistrationData;
import com.bravevia.fandromedalib.models.registration.RegistrationResponse;
import com.bravevia.fandromedalib.models.registration.ResendEmailResponse;
import com.bravevia.fandromedalib.models.resetpassword.ResetPasswordResponse;
import com.bravevia.fandromedalib.models.results.PlayerPoints;
import com.bravevia.fandromedalib.models.results.ResultSquadData;
import com.bravevia.fandromedalib.models.signin.SignInData;
import com.bravevia.fandromedalib.models.signin.SignInResponse;
import com.bravevia.fandromedalib.models.standings.StandingUserTeam;
import com.bravevia.fandromedalib.models.standings.StandingsResponse;
import com.bravevia.fandromedalib.models.teditsquad.TSquadNewOrUpdate;
import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionship;
import com.bravevia.fandromedalib.models.thome.create.GetImageUrl;
import com.bravevia.fandromedalib.models.thome.create.StatusResponse;
import com.bravevia.fandromedalib.models.tleague.CreateLeagueData;
import com.bravevia.fandromedalib.models.tleague.InviteLeagueId;
import com.bravevia.fandromedalib.models.tleague.JoinLeagueData;
import com.bravevia.fandromedalib.models.tleague.JoinOrWithdrawResponse;
import com.bravevia.fandromedalib.models.tleague.LeagueCreateStatusResponse;
import com.bravevia.fandromedalib.models.tleague.LeagueUpdateStatusResponse;
import com.bravevia.fandromedalib.models.tleague.UpdateLeagueData;
import com.bravevia.fandromedalib.models.tleague.WithDrawLeagueData;
import com.bravevia.fandromedalib.models.tleague.home.LeagueHome;
import com.bravevia.fandromedalib.models.tournamenthome.ChangeStarResponse;
import com.bravevia.fandromedalib.models.tournamenthome.Leagues;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.LastMatchHistoryData;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerLastMatchPoints;
import com.bravevia.fandromedalib.models.tournamenthome.profile.UserProfile;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

/**
 * Retrofit 1 service. Each void method with a final Callback runs asynchronously, and Retrofit
 * delivers the result on the Android main thread. Methods using a String callback need a converter
 * that can produce a String from the response body.
 */
public interface ServerCalls {

	/**
	 * Hit the static json file(home) from server to get home details
	 * 
	 * @param homeCallBack
	 *            for storing home response in home content callback object
	 */
	@GET("/bHWtZtIlYO?indent=2")
	void getDataHome(Callback<HomeContent> homeCallBack);

	/**
	 * The response body has to be convertible to a plain String for this callback.
	 */
	@GET("/static/json/android_app_version.json")
	void getLatestAppVersionCode(Callback<String> getLatestAppVersionCode);
	
	/**
	 * Hit the static json file from server to get tournament player prices
	 * 
	 * @param thomePlayerPriceCallBack
	 *            for storing tournament player prices response in callback object
	 */
	@GET("/static/json/champ_player_price_1.json")
	void getTournamentPlayers(Callback<THomePlayerPrice> thomePlayerPriceCallBack);

	/**
	 * Hit the given sign in json file from server to get signin details
	 * 
	 * @param signInCallBack
	 *            for storing signIn response in signIn content callback object
	 */
	@POST("/logreg/login/")
	void getUserSignInData(@Body SignInData signInData, CustomCallback<SignInResponse> signInCallBack);

	/**
	 * Hit the given list of events json file from server to get events
	 * 
	 * @param eventsCallBack
	 *            for storing property list response in events content callback
	 *            object
	 */
	@GET("/fandromeda/static/json/events.json")
	void getDataEventsHome(Callback<Events> eventsCallBack);

	/**
	 * Hit the given index json file from server to get user index detail
	 * 
	 * @param indexCallBack
	 *            for storing index response in index content callback object
	 */
	@GET("/fandromeda/static/json/api_index.json")
	void getDataUserIndex(Callback<Index> indexCallBack);

	/**
	 * Hit the given list of properties json file from server to get property
	 * list
	 * 
	 * @param fixtureCallBack
	 *            for storing property list response in Fixture content callback
	 *            object
	 */
	@GET("/fandromeda/static/json/fixture.json")
	void getDataFixtureHome(Callback<Fixture> fixtureCallBack);

	/**
	 * Hit the given list of const json file from server to get const list
	 * 
	 * @param poolCallBack
	 *            for storing const list response in pools content callback
	 *            object
	 */
	@GET("/fandromeda/static/json/pool.json")
	void getDataPoolHome(Callback<Pools> poolCallBack);

	/**
	 * Hit the given list of teams json file from server to get team list
	 * 
	 * @param teamsCallBack
	 *            for storing teams list response in teams content callback
	 *            object
	 */
	@GET("/fandromeda/static/json/team.json")
	void getDataTeamHome(Callback<Teams> teamsCallBack);

	/**
	 * Hit the given list of tournament teams count json file from server to get team list
	 *
	 * @param teamCountCallback
	 *            for storing team count response in team count callback
	 *            object
	 */
	@GET("/fandromeda/squad/team_count_api.json")
	void getTeamCount(Callback<TeamCounts> teamCountCallback);

	/**
	 * Hit the given list of players price json file by id from server to
	 * get player prices
	 * 
	 * @param playerPriceCallBack
	 *            for storing player prices response in player price content
	 *            callback object
	 * @param id
	 *            End point for API
	 */
	@GET("/static/json/player_price_{id}.json")
	void getPlayerPrice(@Path("id") String id, Callback<PlayerPrice> playerPriceCallBack);

	/**
	 * Hit the given list of player points json file by event_id from server to
	 * get player points
	 * 
	 * @param pricePointsCallBack
	 *            for storing player price points response in player price points
	 *            content callback object
	 * @param path
	 *            End point for API
	 */
	@GET("/static/json/player_points_{event_id}.json")
	void getPricePointsForEvent(@Path("event_id") String path, Callback<PlayerPoints> pricePointsCallBack);

	/**
	 * Hit the user profile end point from server to get profile details
	 * 
	 * @param profileDataCallBack
	 *            for storing profile response in profile data callback object
	 */
	@GET("/user_profile/profile")
	void getUserProfileData(Callback<ProfileData> profileDataCallBack);

	/**
	 * Hit update user profile info end point from server to edit and save profile details
	 * 
	 * @param profileUpdateCallBack
	 *            for storing profile update response in callback object
	 */
	@POST("/user_profile/profile")
	void updateUserProfileData(@Body UpdateProfileInfo updateProfileInfo,Callback<ProfileUpdateResponse> profileUpdateCallBack);
	
	/**
	 * Hit the registration end point from server to register a user
	 * 
	 * @param registerCallBack
	 *            for storing registration response in registration callback object
	 */
	@POST("/logreg/register")
	void sendRegistrationDetails(@Body RegistrationData registrationData, Callback<RegistrationResponse> registerCallBack);

	/**
	 * Hit the given reset password json file from server to get response
	 * 
	 * @param resetPasswordCallBack
	 *            for storing reset password response in reset password callback object
	 */
	@POST("/logreg/request_reset_password")
	void sendResetLinkToMail(@Body RegistrationData authData, Callback<ResetPasswordResponse> resetPasswordCallBack);

	/**
	 * Hit the given re-send registration json file from server to get response
	 *
	 * @param resendMailCallBack
	 *            for storing resend email response in resend email content callback object
	 */
	@GET("/logreg/resend_regmail")
	void resendEmail(Callback<ResendEmailResponse> resendMailCallBack);


	/**
	 * Hit the champ history scores end point by t_id from server to
	 * get tournament history
	 * 
	 * @param homeScoreCallBack
	 *            for storing history response in champ history
	 *            callback object
	 * @param t_id
	 *            tournament id
	 */
	@GET("/champ/history_scores/{t_id}")
	void getChampHistory(@Path("t_id") String t_id, Callback<ChampHistoryData> homeScoreCallBack);


	/**
	 * Hit the champ history end point from server to
	 * get a user's last match history
	 *
	 * @param lastMatchHistoryCallBack
	 *            for storing last match history response in
	 *            callback object
	 * @param t_id
	 *            tournament id
	 * @param u_id
	 *            user id
	 */
	@GET("/champ/history_get_player/{t_id}/0/{u_id}")
	void  getLastMatchHistory(@Path("t_id") String t_id,@Path("u_id") String u_id, Callback<LastMatchHistoryData> lastMatchHistoryCallBack);

	/**
	 * Hit the champ history end point by t_id and match_id from server to
	 * get the user's players of one tournament match
	 *
	 * @param matchDetailsCallBack
	 *            for storing match players response in
	 *            callback object
	 * @param t_id
	 *            tournament id
	 * @param match_id
	 *            match id
	 */
	@GET("/champ/history_get_player/{t_id}/{match_id}")
	void getPlayersForTournamentMatchWithId(@Path("t_id") String t_id, @Path("match_id") String match_id, Callback<HistoryMatchDetails> matchDetailsCallBack);

	/**
	 * Hit the static json file from server to get last player points
	 *
	 * @param lastPlayerPointsCallBack
	 *            for storing last player points response
	 */
	@GET("/static/json/player_points_champ.json")
	void getLastMatchPoints(Callback<PlayerLastMatchPoints> lastPlayerPointsCallBack);

	/**
	 * Hit the given list of champ users json file by t_id from server to
	 * get user leader board details
	 *
	 * @param homeScoreCallBack
	 *            for storing leader board response in
	 *            callback object
	 * @param t_id
	 *            tournament id
	 */
	@GET("/static/json/champ_leader_{t_id}.json")
	void getLeaderBoardData(@Path("t_id") String t_id, Callback<TournamentToppersData> homeScoreCallBack);



	/**
	 * Hit the given list of results squad json file by event_id from server to
	 * get user squads
	 * 
	 * @param resultSquadsEventCallBack
	 *            for storing result squads response in result squad content
	 *            callback object
	 * @param path
	 *            End point for API
	 */
	@GET("/event/result_json/{event_id}")
	void getResultSquadsForEvent(@Path("event_id") String path, Callback<ResultSquadData> resultSquadsEventCallBack);

	/**
	 * Hit the given list of event details json file by event_id from server to
	 * get event id details
	 * 
	 * @param eventDetailCallBack
	 *            for storing event details callback in event detail content
	 *            callback object
	 * @param path
	 *            End point for API
	 */
	@GET("/squad/event_detail/{id}")
	void getEventDetailsForEvent(@Path("id") String path, Callback<EventDetail> eventDetailCallBack);

	/**
	 * Hit the check balance end point by event id and pool id from server to
	 * get balance details
	 *
	 * @param checkBalanceDataCallBack
	 *            for storing check balance response in callback object
	 * @param e_id
	 *            event id
	 * @param p_id
	 *            pool id
	 */
	@GET("/squad/check_balance.json/{e_id}/{p_id}")
	void getCheckBalanceData(@Path("e_id") String e_id,@Path("p_id") String p_id, Callback<CheckBalance> checkBalanceDataCallBack);
	
	
	/**
	 * Hit the given list of my squad json file from server to get my squad
	 * 
	 * @param mySquadsCallBack
	 *            for storing my squads response in my squad content callback
	 *            object
	 */	
	@GET("/squad/get_all_team")
	void getMySquads(Callback<MySquads> mySquadsCallBack);	

	/**
	 * Hit request team id for a event pool from server get team id for pool and save in battleGroundEventsGroupPool
	 * 
	 * @param teamIdCallback
	 *            for storing team id response in team id content callback
	 *            object
	 */	
	@FormUrlEncoded
	@POST("/fandromeda/event/create_team")
	void getTeamID(@Field("event_id") String event_id, @Field("pool_id") String poolID, Callback<TeamId> teamIdCallback);

	/**
	 * 
	 * Hit end point to create squad for a event pool
	 * 
	 * @param squadUpdateObject
	 *            request object for crete squads and Callback response object
	 */
	@POST("/squad/manage_team")
	void sendTeamNewOrUpdate(@Body SquadNewOrUpdate squadUpdateObject, Callback<ManageSquadResponse> manageSquadResponseCallBack);

	/**
	 * Hit end point to withdraw squads
	 * 
	 * @param withdrawCallback
	 *            Callback response object
	 */
	@POST("/squad/withdraw_team")
	void withdrawTeam(@Body WithdrawTeam withdrawTeam, Callback<String> withdrawCallback);

	/**
	 * Hit the given list of my leagues json file from server to get my leagues
	 * details
	 * 
	 * @param myLeagueCallBack
	 *            for storing my leagues response in leagues content callback
	 *            object
	 * @param t_id, u_id
	 */
	@GET("/league/my_leagues/{t_id}/{u_id}")
	void getLeagues(@Path("t_id") String t_id, @Path("u_id") String u_id,
			Callback<Leagues> myLeagueCallBack);

	/**
	 * Hit the given list of other user's leagues json file from server to get their leagues
	 * details
	 *
	 * @param myOtherUserLeagueCallBack
	 *            for storing leagues response in leagues content callback
	 *            object
	 *
	 */
	@GET("/league/my_leagues/{tournament_id}/{user_id}")
	void getOtherUserLeague(@Path("tournament_id") String tournament_id, @Path("user_id") String user_id,
							Callback<Leagues> myOtherUserLeagueCallBack);

	/**
	 * Hit the given list of other user json file from server to get other user's details
	 *
	 * @param myOtherUserProfileCallBack
	 *            for storing other user's details response in response content callback
	 *            object
	 *
	 */
	@GET("/champ/squad/{tournament_id}/{user_id}")
	void getOtherUserHomeData(@Path("tournament_id") String tournament_id, @Path("user_id") String user_id,
							  Callback<UserProfile> myOtherUserProfileCallBack);

	/**
	 * Hit the given list of specific leagues details json file from server to get specific
	 * league details
	 * 
	 * @param specificLeagueDetailsCallBack
	 *            for storing specific leagues response in specific league
	 *            content callback object
	 * @param league_id
	 *            league id
	 */
	@GET("/league/details/{tournament_id}/{league_id}")
	void getSpecificLeagueData(@Path("tournament_id") String tournament_id, @Path("league_id") String league_id,
							   Callback<LeagueHome> specificLeagueDetailsCallBack);

	/**
	 * Hit the given list of standings json file from server to get standing
	 * details
	 * 
	 * @param standingsCallBack
	 *            for storing standings response in standings content callback
	 *            object
	 * @param pool_Id
	 * @param current_offset
	 */	
	@GET("/event/pool_standing/{pool_id}/{offset}")
	void getStandingsForPool(@Path("pool_id") String pool_Id, @Path("offset") String current_offset, Callback<StandingsResponse> standingsCallBack);

	/**
	 * Hit the given list of user team json file from server to get other user team
	 * details
	 * 
	 * @param standingsTeamCallBack
	 *            for storing other user team response 
	 *            callback object
	 * @param team_id
	 */	
	@GET("/squad/view_team/{team_id}")
	void getUserTeam(@Path("team_id") String team_id, Callback<StandingUserTeam> standingsTeamCallBack);

	/**
	 * Hit end point to create league
	 * 
	 * @param createLeague
	 *            request object for creating league
	 * @param cb
	 *            response object to be produced after execution
	 */
	@POST("/league/create_league")
	void sendCreateLeague(@Body CreateLeagueData createLeague, Callback<LeagueCreateStatusResponse> cb);

	/**
	 * Hit end point to join league
	 * 
	 * @param leagueJoinObject
	 *            request object for joining league
	 * @param cb
	 *            response object to be produced after execution
	 */
	@POST("/league/league_join")
	void joinLeague(@Body JoinLeagueData leagueJoinObject, Callback<JoinOrWithdrawResponse> cb);

	/**
	 * Hit end point to withdraw league
	 * 
	 * @param leagueWithdrawObject
	 *            request object for withdrawing league
	 * @param cb
	 *            response object to be produced after execution
	 */
	@POST("/league/league_withdraw")
	void withdrawLeague(@Body WithDrawLeagueData leagueWithdrawObject, Callback<JoinOrWithdrawResponse> cb);

	/**
	 * Hit end point to update league
	 * 
	 * @param updateLeagueObject
	 *            request object for updating league
	 * @param cb
	 *            response object to be produced after execution
	 */
	@POST("/league/edit_league")
	void sendUpdateLeague(@Body UpdateLeagueData updateLeagueObject, Callback<LeagueUpdateStatusResponse> cb);

	/**
	 * Uses the same path as getOtherUserHomeData and the same UserProfile response type, so the
	 * two methods send identical requests.
	 */
	@GET("/champ/squad/{t_id}/{u_id}")
	void getUserTProfile(@Path("t_id") String t_id, @Path("u_id") String u_id, Callback<UserProfile> userTProfileCallBack);

	/**
	 * Hit end point to create or update a tournament squad
	 *
	 * @param tSquadNewOrUpdate
	 *            request object for the tournament squad
	 * @param changeStarNewOrUpdateResponse
	 *            response object to be produced after execution
	 */
	@POST("/champ/squad")
	void sendTournamentTeamNewOrUpdate(@Body TSquadNewOrUpdate tSquadNewOrUpdate, Callback<ChangeStarResponse> changeStarNewOrUpdateResponse);

	/**
	 * Hit end point to upload just the image from android device
	 * 
	 * @param image
	 *            TypedFile object to store image with multipart(post)
	 *            operation
	 * @param cb
	 *            Callback<GetImageUrl> response object to be produced after
	 *            execution with URL obtained
	 */
	@Multipart
	@POST("/tools/imageUpload.json")
	void sendCreateOrUpdateChampionshipImg(@Part("img") TypedFile image, Callback<GetImageUrl> cb);

	/**
	 * The body is serialized to JSON by the adapter's converter.
	 */
	@POST("/champ/create_team")
	void sendCreateOrUpdateChampionship(@Body CreateChampionship createChampionship, Callback<StatusResponse> cb);

	/**
	 * The response body is delivered as a raw String.
	 */
	@POST("/league/toggle_public")
	void setInviteStatus(@Body InviteLeagueId leagueID, Callback<String> cb);

	/**
	 * Registers a user who signs in through Facebook.
	 */
	@POST("/logreg/fbuser")
	void registerFbUser(@Body FbRegData fbUserObject, Callback<FbRegisterResponse> cb);

	@POST("/logreg/update_fb_user_name")
	void updateFbUser(@Body FbRegUpdate fbUpdateObject, Callback<FbRegUpdateResponse> cb);

	/**
	 * Uses the same path as sendCreateLeague, but sends multipart parts instead of a JSON body.
	 * String and Integer parts need a converter that can turn them into request bodies; the logo
	 * file is sent as the "imgfile" part.
	 */
	@Multipart
	@POST("/league/create_league")
	void sendLeagueCreateDetails(@Part("league_name") String league_name, @Part("league_motto") String league_motto,
								 @Part("tournament_id") Integer tournament_id, @Part("imgfile") TypedFile image, Callback<String> logoUrlCallBack);

	/**
	 * The response body is delivered as a raw String, so any status has to be parsed by the
	 * caller.
	 */
	@POST("/squad/change_squad_name")
	void changeSquadName(@Body ChangeSquadName changeSquad, Callback<String> cb);


}
