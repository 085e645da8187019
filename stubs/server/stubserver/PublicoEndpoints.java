// Replacement for the university's web services: the publico area's endpoints, answered from
// stubs/udi-data-publico.json (see UdiStubServer).
package stubserver;

class PublicoEndpoints {

    static void register(UdiStubServer s) {
    }
}
