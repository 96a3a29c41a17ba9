/*
 * Builds a fixed table of 47 menu, game and help texts in one of two languages and returns entries
 * by numeric index. The language is chosen once, in the constructor, and kept in the strings array
 * for the life of the object. Spanish is used when the language argument is exactly "es-ES"; any
 * other value gives English. Both tables give each message the same index, so callers refer to a
 * text by its position and get the matching wording in either language.
 */
package caldelix;

class LocalizedStrings
{
    private static LocalizedStrings instance = null;
    private String[] strings;

    /**
     * Only the language argument affects the choice of table; country is not read here.
     */
    LocalizedStrings(String language, String country)
    {
        // The match is exact and case-sensitive, so "es" or "es-MX" fall through to English, and a
        // null language throws NullPointerException from equals.
        if (language.equals("es-ES"))
            strings = spanishStrings();
        else
            strings = englishStrings();
    }

    /**
     * Fills a new 47-slot array by index; the size and every index must stay in step with
     * englishStrings, or one language would return a different message or null for the same id.
     */
    private String[] spanishStrings() {
        String[] ss = new String[47];
        ss[ 0] = "ACERCA";
        ss[ 1] = "CONTINUAR";
        ss[ 2] = "INSTRUCCIONES";
        ss[ 3] = "NUEVO JUEGO";
        ss[ 4] = "OFF";
        ss[ 5] = "ON";
        ss[ 6] = "Opciones";
        ss[ 7] = "SONIDO";
        ss[ 8] = "Versión";
        ss[ 9] = "VIBRACIÓN";
        ss[10] = "Nivel";
        ss[11] = "Puntos";
        ss[12] = "Pulsa para continuar";
        ss[13] = "Consigue";
        ss[14] = "LOS PAIRS SOBRANTES PENALIZAN";
        // This long help text is one entry returned as a single string.
        ss[15] = "Estás muerto";
        ss[16] = "GUARDAR";
        ss[17] = "RECORDS";
        ss[18] = "NIVEL COMPLETADO";
        ss[19] = "Mover Derecha";
        ss[20] = "Mover Izquierda";
        ss[21] = "Caer Pieza";
        ss[22] = "Giro Derecha";
        ss[23] = "Giro Izquierda";
        ss[24] = "Lanzar cuchillo";
        ss[25] = "Llave de salida";
        ss[26] = "Pantalla";
        ss[27] = "FALLO";
        ss[28] = "¿Guardar Partida?";
        ss[29] = "Llegada al Puerto";
        ss[30] = "Abordaje y Huida";
        ss[31] = "El Almacén";
        ss[32] = "Alta Mar";
        ss[33] = "Enhorabuena!!! Has acabado el juego.";
        ss[34] = "Mueve y gira las piezas según caen y agrupalas por colores para destruirlas. Dos piezas juntas forman un PAIR, tres piezas forman un TRIO, cuatro un QUAD y cinco un PENT. Puedes hacer combinaciones y enlazar muchas juntas para conseguir puntuaciones y bonus increibles. Al principio de cada nivel se te pedira que hagas una serie de combinaciones para pasar de fase, que podras ver en el marcador de la derecha. Cuando se te indique que los PAIRS PENALIZAN, si haces más Pairs de la cuenta las piezas caerán más y más rápido. Cuando las piezas lleguen arriba, perderás la partida.";
        ss[35] = "Game over";
        ss[36] = "La Lucha Final";
        ss[37] = "Expertos en aplicaciones";
        ss[38] = "móviles";
        ss[39] = "Producido y desarrollado";
        ss[40] = "por";
        ss[41] = "";
        ss[42] = "";
        ss[43] = "Última Partida Guardada";
        ss[44] = "¿Cargar Partida?";
        ss[45] = "SALIR";
        ss[46] = "Guardar puntuacion?";
        return ss;
    }

    /**
     * Mirrors spanishStrings slot for slot; a new message needs the array size raised and the same
     * index filled in both methods, since a slot left unassigned returns null from getString.
     */
    private String[] englishStrings() {
        String[] ss = new String[47];
        ss[ 0] = "ABOUT";
        ss[ 1] = "CONTINUE";
        ss[ 2] = "INSTRUCTIONS";
        ss[ 3] = "NEW GAME";
        ss[ 4] = "OFF";
        ss[ 5] = "ON";
        ss[ 6] = "Settings";
        ss[ 7] = "SOUND";
        ss[ 8] = "Version";
        ss[ 9] = "VIBRATION";
        ss[10] = "Level";
        ss[11] = "Points";
        ss[12] = "Press a key to resume";
        ss[13] = "Get";
        ss[14] = "EXTRA PAIRS WILL PENALTY YOU";
        ss[15] = "You lost";
        ss[16] = "SAVE";
        ss[17] = "RECORDS";
        ss[18] = "LEVEL COMPLETED";
        ss[19] = "Move Right";
        ss[20] = "Move Left";
        ss[21] = "Fall Piece";
        ss[22] = "Turn Right";
        ss[23] = "Turn Left";
        ss[24] = "Throw Knife";
        ss[25] = "Exit Key";
        ss[26] = "Level";
        ss[27] = "PENALTY";
        ss[28] = "Save Game?";
        ss[29] = "Harbour Arrival";
        ss[30] = "Boarding 'n' Runaway";
        ss[31] = "The Warehouse";
        ss[32] = "Far Out at Sea";
        ss[33] = "Congratulations!!! You've reached the end of the game.";
        ss[34] = "Move and turn the pieces as they fall and group by colors to destroy them. Join two pieces to make a PAIR, three for a TRIO, four for a QUAD and five to get a PENT. You can make many combinations and linkings to get points and bonus. At the beginning of each level you'll be asked to get some combinations to pass the level, as you could see in the rigth score board. Sometimes you'll be adviced that EXTRA PAIRS WILL PENALTY YOU. That's if you make more Pairs than needed, pieces will fall faster and faster. If the pieces get to the top of the screen, the game will be over.";
        ss[35] = "Game over";
        ss[36] = "The Final Fight";
        ss[37] = "mobile aplications";
        ss[38] = "experts";
        ss[39] = "Produced & Developed";
        ss[40] = "by";
        ss[41] = "";
        ss[42] = "";
        ss[43] = "Last Saved Game";
        ss[44] = "Load Game?";
        ss[45] = "EXIT";
        ss[46] = "Save points?";
        return ss;
    }

    /**
     * Valid ids run from 0 to strings.length - 1, which is 0 to 46 with either table. For example,
     * id 46 returns the save-points prompt, while id 47 or -1 throws IllegalArgumentException with
     * the message "id=47 is out of bounds. max=47" or "id=-1 is out of bounds. max=47".
     */
    String getString(int id) {
        if (id < 0 || id >= strings.length)
            throw new IllegalArgumentException( "id="+id+" is out of bounds. max="+strings.length);

        return strings[id];
    }
}
