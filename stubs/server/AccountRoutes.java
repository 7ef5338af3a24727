package server;

/** The stand-in's paths for log in, register, passwords, phone, log out, the me tab. */
class AccountRoutes {
    static void register(ApiServer s) {
    }
}
