/*
 * Opens a MongoDB connection from the plugin's settings config and exposes the client, the
 * database and its "profiles" collection. The constructor builds the client in one of three ways:
 * from a connection URI when MONGO.URI.ENABLED is true, or else from MONGO.HOST and MONGO.PORT,
 * with or without a credential depending on MONGO.AUTHENTICATION.ENABLED. The database name comes
 * from MONGO.URI.DATABASE in the URI case and from MONGO.DATABASE otherwise.
 */
package net.talrerex.alcachofa.managers.database;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import java.util.Collections;

import net.talrerex.alcachofa.Meetup;

import org.bson.Document;

public class MongoConnector {

    private final Meetup meetup;

    private MongoClient mongoClient;
    private final MongoDatabase mongoDatabase;

    private final MongoCollection<Document> profiles;

    public MongoConnector(Meetup meetup) {
        this.meetup = meetup;
        // In the URI branch the host, port and authentication keys are never read, so any login
        // details have to be part of the URI string itself.
        if (meetup.getSettingsConfig().getConfig().getBoolean("MONGO.URI.ENABLED")) {
            mongoClient = new MongoClient(
                    new MongoClientURI(meetup.getSettingsConfig().getConfig().getString("MONGO.URI.URL")));
            mongoDatabase = mongoClient.getDatabase(meetup.getSettingsConfig().getConfig().getString("MONGO.URI.DATABASE"));
        } else {
            String hostname = meetup.getSettingsConfig().getConfig().getString("MONGO.HOST");
            int port = meetup.getSettingsConfig().getConfig().getInt("MONGO.PORT");

            if (meetup.getSettingsConfig().getConfig().getBoolean("MONGO.AUTHENTICATION.ENABLED")) {
                // The credential is built from the username, the database it is checked against,
                // and the password as a char array. If the password key is missing, getString
                // gives null and toCharArray throws before any client exists.
                mongoClient = new MongoClient(new ServerAddress(hostname, port),
                        Collections.singletonList(MongoCredential.createCredential(
                                meetup.getSettingsConfig().getConfig().getString("MONGO.AUTHENTICATION.USERNAME"),
                                meetup.getSettingsConfig().getConfig().getString("MONGO.AUTHENTICATION.AUTHENTICATION-DATABASE"),
                                meetup.getSettingsConfig().getConfig().getString("MONGO.AUTHENTICATION.PASSWORD").toCharArray())));
            } else mongoClient = new MongoClient(new ServerAddress(hostname, port));
            mongoDatabase = mongoClient.getDatabase(meetup.getSettingsConfig().getConfig().getString("MONGO.DATABASE"));
        }
        // Both branches assign mongoDatabase first, so the collection always comes from whichever
        // database was chosen above.
        profiles = mongoDatabase.getCollection("profiles");
    }

    public Meetup getMeetup() {
        return meetup;
    }

    public MongoClient getMongoClient() {
        return mongoClient;
    }

    public MongoDatabase getMongoDatabase() {
        return mongoDatabase;
    }

    public MongoCollection<Document> getProfiles() {
        return profiles;
    }

}
