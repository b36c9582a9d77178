/*
 * Rebuilds one player's sidebar scoreboard from the scoreboard config on each update. update()
 * re-reads the title, then chooses a line set: spectator lines for spectating profiles unless the
 * game is ending, or else lobby, scatter, in-game or ending lines by game state. getLines fills
 * each configured line's tokens with live values from the game manager, scenario manager and
 * profiles, and expands marker lines such as <scenarios> and <topKills> into several lines. When
 * PlaceholderAPI is available, its placeholders are resolved over the finished list.
 */
package net.talrerex.alcachofa.provider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;
import net.talrerex.alcachofa.managers.game.state.GameStateManager;
import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.utils.CC;
import net.talrerex.alcachofa.utils.TimeUtil;
import net.talrerex.alcachofa.utils.Utils;
import net.talrerex.alcachofa.utils.board.Board;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ScoreboardProvider extends Board {

    /**
     * The player this board is drawn for, used both for the profile lookup and for PlaceholderAPI.
     */
    private Player player;
    public ScoreboardProvider(Player player) {
        super(player);
        this.player = player;
    }

    @Override
    public void update() {
        GameStateManager gameStateManager = Meetup.getInstance().getGameStateManager();
        // The title is re-read from config on every update, so an edited title appears without
        // rebuilding the board.
        this.setTitle(CC.translate(Meetup.getInstance().getScoreboardConfig().getConfig().getString("SCOREBOARD.TITLE")));
        Profile profile = Profile.getProfile(player);
        // Asserts run only with the JVM -ea flag; without it a missing profile fails with a
        // NullPointerException on the next line instead.
        assert profile != null;
        // checking if the profile state is spectating
        if (profile.getProfileState().equals(ProfileState.SPECTATING)) {
            // checking if the game state is not ending
            if (!gameStateManager.getCurrentGameState().equals(GameState.ENDING)) {
                // setting the string list slots to the spectator slots
                this.setSlotsFromList(getLines(player, "SCOREBOARD.SPECTATOR"));
            }
        } else {
            // creating a switch statement with the GameStateManager.getCurrentGameState
            switch (gameStateManager.getCurrentGameState()) {
                // case VOTING: setting the string list slots to the lobby slots
                case VOTING:
                    this.setSlotsFromList(getLines(player, "SCOREBOARD.LOBBY"));
                    break;
                // case INGAME: setting the string list slots to the in-game slots
                case INGAME:
                    this.setSlotsFromList(getLines(player, "SCOREBOARD.IN_GAME"));
                    break;
                // case SCATTERING: setting the string list slots to the scatter slots
                case SCATTERING:
                    this.setSlotsFromList(getLines(player, "SCOREBOARD.SCATTER"));
                    break;
                // An ending game shows the same ending lines to every profile that is not
                // spectating.
                case ENDING:
                    // setting the string list slots to the ending slots from the config
                    this.setSlotsFromList(getLines(player, "SCOREBOARD.ENDING"));
                    break;
            }
        }
    }

    /**
     * Each configured line is handled by the single branch matching configPath, and every branch
     * ends in continue, so no line is processed twice; path matching ignores case.
     */
    private List<String> getLines(Player player, String configPath) {
        // creating a list of strings
        List<String> lines = new ArrayList<>();

        // instance of the meetup class
        Meetup meetup = Meetup.getInstance();
        // getting an instance of the game manager
        GameManager gameManager = meetup.getGameManager();
        // getting the profile of the player
        Profile profile = Profile.getProfile(player);

        assert profile != null;

        for (String line : meetup.getScoreboardConfig().getConfig().getStringList(configPath)) {
            // In the lobby the exact line <scenarios> becomes one line per most-voted scenario,
            // with a 1-based place: the second entry with 4 votes fills <place>=2 and <votes>=4.
            if (configPath.equalsIgnoreCase("SCOREBOARD.LOBBY")) {
                if (line.equalsIgnoreCase("<scenarios>")) {
                    meetup.getScenarioManager().getMostVoted().forEach(scenario -> {
                        // indexOf returns the first matching position, so the place equals the
                        // list position whenever the entries are distinct.
                        int index = meetup.getScenarioManager().getMostVoted().indexOf(scenario);
                        if (meetup.getScenarioManager().getMostVoted().isEmpty()) lines.add(meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.SCENARIOS.EMPTY"));
                        else {
                            lines.add(meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.SCENARIOS.FORMAT")
                                    .replace("<place>", String.valueOf(index + 1))
                                    .replace("<scenario>", scenario.getName())
                                    .replace("<votes>", String.valueOf(scenario.getVotes())));
                        }
                    });
                    continue;
                } else {
                    // <neededPlayers> is the minimum minus the online count: with a minimum of 8
                    // and 5 online it shows 3. Start seconds are multiplied by 1000L so the
                    // product is a long, and 90 seconds becomes 90000 ms before TimeUtil formats
                    // it.
                    lines.add(line.replace("<players>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
                            .replace("<neededPlayers>", String.valueOf(meetup.getGameManager().getMinimumPlayersToStart() - Bukkit.getServer().getOnlinePlayers().size()))
                            .replace("<seconds>", TimeUtil.millisToTimer(meetup.getGameManager().getStartSeconds() * 1000L)));
                }
                continue;
            }
            if (configPath.equalsIgnoreCase("SCOREBOARD.IN_GAME")) {
                // The countdown suffix is added only while a shrink exists; otherwise it is empty
                // and <border> shows just the size.
                String borderCount = gameManager.getShrink() == null ? "" : meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.BORDER.BORDER-COUNT")
                        .replace("<borderTime>", Utils.formatTime(gameManager.getShrink().getTimeLeft()));
                String border = meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.BORDER.BORDER")
                        .replace("<border>", String.valueOf(gameManager.getBorderSize())) + borderCount;

                // <kills> here is the viewing player's kills in the current game.
                lines.add(line.replace("<kills>",
                        String.valueOf(profile.getGameKills()))

                        .replace("<gameTime>",
                                Utils.formatTime(gameManager.getGameTime()))

                        .replace("<border>",
                                border)

                        .replace("<alive>",
                                String.valueOf(gameManager.getAmountOfAlivePlayers()))

                        .replace("<maxPlayers>",
                                String.valueOf(gameManager.getInitialPlayers()))
                        .replace("<spectators>",
                                String.valueOf(gameManager.getSpectators().size())));
                continue;
            }
            if (configPath.equalsIgnoreCase("SCOREBOARD.ENDING")) {
                // Ending lines show the winner's stats to everyone, not the viewer's own.
                Player winner = gameManager.getWinner();
                Profile winnerProfile = Profile.getProfile(winner);

                assert winnerProfile != null;

                lines.add(line.replace("<winner>",
                                gameManager.getWinner().getName())
                        .replace("<kills>",
                                String.valueOf(winnerProfile.getGameKills()))
                        .replace("<wins>", String.valueOf(winnerProfile.getWins()))
                        .replace("<deaths>", String.valueOf(winnerProfile.getDeaths())));
                continue;
            }
            if (configPath.equalsIgnoreCase("SCOREBOARD.SPECTATOR")) {
                if (line.equalsIgnoreCase("<topKills>")) {
                    // Takes the three alive players with the most game kills, highest first; with
                    // fewer players alive, fewer lines are added.
                    List<Profile> profiles = gameManager.getAlivePlayers()
                            .stream()
                            .map(Profile::getProfile)
                            .sorted(Comparator.comparing(Profile::getGameKills).reversed())
                            .limit(3)
                            .collect(Collectors.toList());
                    for (int index = 0; index < profiles.size(); index++) {
                        Profile profileIndexed = profiles.get(index);
                        // Bukkit.getPlayer returns null for a UUID with no online player, and the
                        // assert below only checks this when assertions are enabled.
                        Player playerIndexed = Bukkit.getPlayer(profileIndexed.getUuid());
                        assert playerIndexed != null;
                        lines.add(meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.OTHER.TOP-KILLS")
                                .replace("<number>", String.valueOf(index + 1))
                                .replace("<player>", playerIndexed.getName())
                                .replace("<kills>", String.valueOf(profileIndexed.getGameKills())));
                    }
                    continue;
                }

                // Spectators see the same border text as players in game: the size plus an
                // optional shrink countdown.
                String borderCount = gameManager.getShrink() == null ? "" : meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.BORDER.BORDER-COUNT")
                        .replace("<borderTime>", Utils.formatTime(gameManager.getShrink().getTimeLeft()));
                String border = meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.BORDER.BORDER")
                        .replace("<border>", String.valueOf(gameManager.getBorderSize())) + borderCount;

                // <activeScenario> shows the name of the scenario the game manager has enabled.
                lines.add(line.replace("<activeScenario>", gameManager.getEnabledScenario().getName())
                        .replace("<alive>", String.valueOf(gameManager.getAmountOfAlivePlayers()))
                        .replace("<spectators>", String.valueOf(gameManager.getSpectators().size()))
                        .replace("<gameTime>", Utils.formatTime(gameManager.getGameTime()))
                        .replace("<border>", border)
                        .replace("<maxPlayers>", String.valueOf(gameManager.getInitialPlayers())));
                continue;
            }
            if (configPath.equalsIgnoreCase("SCOREBOARD.SCATTER")) {
                if (line.equalsIgnoreCase("<scenarios>")) {
                    meetup.getScenarioManager().getMostVoted().forEach(scenario -> {
                        int index = meetup.getScenarioManager().getMostVoted().indexOf(scenario);
                        if (meetup.getScenarioManager().getMostVoted().isEmpty()) lines.add(meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.SCENARIOS.EMPTY"));
                        else {
                            lines.add(meetup.getScoreboardConfig().getConfig().getString("SCOREBOARD.VALUES.SCENARIOS.FORMAT")
                                    .replace("<place>", String.valueOf(index + 1))
                                    .replace("<scenario>", scenario.getName())
                                    .replace("<votes>", String.valueOf(scenario.getVotes())));
                        }
                    });
                    continue;
                }
                // In the scatter phase <seconds> shows the vote time as a raw number, unlike the
                // lobby, which formats it as a timer.
                lines.add(line.replace("<online>", String.valueOf(Utils.getOnlinePlayers().size()))
                        .replace("<seconds>", String.valueOf(gameManager.getVoteTime())));
            }
        }
        // PlaceholderAPI runs last, so its tokens are expanded both in the config lines and in any
        // values put in above.
        return Meetup.getInstance().isPlaceholderAPI() ? PlaceholderAPI.setPlaceholders(player, lines) : lines;
    }
}
