/*
 * Maps the game's state codes 0 to 7 to constants, covering exited, front end, in-game play,
 * pause, menus, restarting and replays, with GAME_UNKOWN (-1) for any other code. fromCode logs
 * the first miss for a code and stores the code against GAME_UNKOWN, so repeated calls return it
 * without logging.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum GameState {

	GAME_UNKOWN(-1),

	GAME_EXITED(0),
	GAME_FRONT_END(1),
	GAME_INGAME_PLAYING(2),
	GAME_INGAME_PAUSED(3),
	GAME_INGAME_INMENU_TIME_TICKING(4),
	GAME_INGAME_RESTARTING(5),
	GAME_INGAME_REPLAY(6),
	GAME_FRONT_END_REPLAY(7);


	private final int code;	
	
	private static final Map<Integer, GameState > byCode = Arrays.stream(GameState.values()).collect(Collectors.toMap(entry -> entry.code, entry -> entry));
	
	private GameState(int code){
		this.code =code;
	}

	//Returns game state based on code
	public static GameState fromCode(int code) {
		if(byCode.get(code)==null){
			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName()," PC2 unknown state ", code);
			byCode.put(code,GAME_UNKOWN);
			return GAME_UNKOWN;
		}
		try {
			return byCode.get(code);
			
		} catch (Exception e) {
			return GAME_UNKOWN;
		}
	}
}
