/*
 * Holds each player's stats in a static map keyed by UUID and mirrors them to a MongoDB profiles
 * collection, whose documents use the UUID string as _id. The constructor registers the profile
 * and loads it at once, so initProfiles builds one loaded profile per stored document. save
 * inserts or replaces the document, and destroy saves before it drops the profile from the map.
 * The state, the alive and editor flags, gameKills and the cooldown live only in memory and are
 * not written by save.
 */
package net.talrerex.alcachofa.managers.profile;

import com.google.common.collect.Maps;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.utils.time.Cooldown;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bukkit.entity.Player;

@Getter @Setter
public class Profile {

	@Getter private static Map<UUID, Profile> profiles = Maps.newHashMap();
	private final UUID uuid;
	private String name;
	private ProfileState profileState = ProfileState.LOBBY;

	private int elo, playedGames, wins, loses, kills, deaths, gameKills;

	private boolean alive = false, editor = false;

	private Cooldown noCleanCooldown = new Cooldown(0);

	public Profile(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
		profiles.put(uuid, this);
		load();
	}

	public void load() {
		final MongoCollection<Document> collection = Meetup.getInstance().getMongoConnector().getProfiles();
		final Document doc = collection.find(Filters.eq("_id", uuid.toString())).first();
		// The elo default is set before the null check, so a new player gets it, and a stored
		// player keeps it when the document has no elo field.
		this.elo = Meetup.getInstance().getSettingsConfig().getConfig().getInt("SETTINGS.DEFAULT-ELO");
		if (doc == null) return;

		// The stored name replaces the name passed to the constructor.
		this.name = doc.getString("name");
		this.elo = doc.getInteger("elo", this.elo);
		// Unlike elo, these reads have no default, so a document missing one of the fields gives
		// null, and unboxing that null into the int field throws.
		this.playedGames = doc.getInteger("playedGames");
		this.kills = doc.getInteger("kills");
		this.loses = doc.getInteger("loses");
		this.wins = doc.getInteger("wins");
		this.deaths = doc.getInteger("deaths");
	}

	public static void initProfiles() {
		final MongoCollection<Document> collection = Meetup.getInstance().getMongoConnector().getProfiles();
		collection.find().forEach((Consumer<Document>) doc ->
				new Profile(UUID.fromString(doc.getString("_id")), doc.getString("name")));
	}

	public void save() {
		final Document doc = new Document("_id", uuid.toString());
		doc.put("name", this.name);
		doc.put("elo", this.elo);
		doc.put("playedGames", this.playedGames);
		doc.put("kills", this.kills);
		doc.put("loses", this.loses);
		doc.put("wins", this.wins);
		doc.put("deaths", this.deaths);

		final Bson filter = Filters.eq("_id", uuid.toString());
		final FindIterable<Document> query = Meetup.getInstance().getMongoConnector().getProfiles().find(filter);

		// The lookup chooses between the two writes: insertOne for a player not yet stored, and
		// replaceOne for a player who is.
		if (query.first() == null) {
			Meetup.getInstance().getMongoConnector().getProfiles().insertOne(doc);
		} else {
			Meetup.getInstance().getMongoConnector().getProfiles().replaceOne(filter, doc);
		}
	}

	public void destroy() {
		save();
		profiles.remove(uuid);
	}

	public double getKDRValue() {
		double k = getKills();
		double d = getDeaths();
		// With zero deaths the ratio is the kill count itself. For example, 5 kills and 0 deaths
		// give 5, while 7 kills and 2 deaths give 3.5.
		return d == 0 ? k : k / d;
	}

	public String getKDR() {
		// Shows at most two decimals and drops trailing zeros, so 4 kills and 3 deaths show 1.33.
		// A locale that uses a comma as its decimal mark would print 1,33, which the replace turns
		// into 1.33.
		return new DecimalFormat("#.##").format(getKDRValue()).replace(",", ".");
	}

	/**
	 * Scans the whole map instead of looking up the key, and returns null when the player has no
	 * profile.
	 */
	public static Profile getProfile(Player player) {
		for (Map.Entry<UUID, Profile> entry : Profile.getProfiles().entrySet()) {
			if (player.getUniqueId().equals(entry.getKey())) return entry.getValue();
		}
		return null;
	}

	public static Profile getProfile(UUID uuid) {
		for (Map.Entry<UUID, Profile> entry : Profile.getProfiles().entrySet()) {
			if (uuid.equals(entry.getKey())) return entry.getValue();
		}
		return null;
	}

	public static List<Profile> getAlivePlayers() {
		// Returns a new list of the profiles whose alive flag is set.
		return profiles.values().stream().filter(Profile::isAlive).collect(Collectors.toList());
	}
}
