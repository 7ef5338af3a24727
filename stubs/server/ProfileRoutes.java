package server;

/** The stand-in's paths for settings and profile: version, about, personal info, homepages, follows, sharing. */
class ProfileRoutes {
    static void register(ApiServer s) {
    }
}
