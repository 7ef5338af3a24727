package server;

/** The stand-in's paths for buying and the wallet. */
class WalletRoutes {
    static void register(ApiServer s) {
    }
}
