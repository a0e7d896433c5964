/*
 * Maps each car model constant to an int group code from CarGroup, passed in through the
 * constructor, with NOT_SET as a placeholder model. Static methods supply a default value and
 * three fixed display labels that do not depend on any constant.
 */
package unnamed;

public enum Dr1CarModel
{
    /**
     * Declared first, so its ordinal() is 0. That is the same number getDefaultValue returns.
     */
    NOT_SET(CarGroup.NOT_SET),
    /**
     * Several models share one group code; for example, five constants use GROUP_B_4WD.
     * Declaration order sets ordinal(), so inserting a constant shifts the ordinals of all
     * constants after it.
     */
    Mini_Cooper_S                   (CarGroup.HISTORIC_60S),
    Lancia_Fulvia_HF                (CarGroup.HISTORIC_60S),
    Renault_AlpineA110              (CarGroup.HISTORIC_60S),
    Opel_Kadett_GT_E_16v            (CarGroup.HISTORIC_70S),
    Fiat_131_Abarth                 (CarGroup.HISTORIC_70S),
    Ford_Escort_Mk_II               (CarGroup.HISTORIC_70S),
    Lancia_Stratos                  (CarGroup.HISTORIC_70S),
    BMW_E30_M3_Evo_Rally            (CarGroup.HISTORIC_80S),
    Ford_Sierra_Cosworth_RS500      (CarGroup.HISTORIC_80S),
    Renault_5_Turbo                 (CarGroup.HISTORIC_80S),
    MG_Metro_6R4                    (CarGroup.GROUP_B_4WD),
    Audi_Sport_quattro_Rallye       (CarGroup.GROUP_B_4WD),
    Ford_RS200                      (CarGroup.GROUP_B_4WD),
    Peugeot_205_T16_Evo_2           (CarGroup.GROUP_B_4WD),
    Lancia_Delta_S4                 (CarGroup.GROUP_B_4WD),
    Opel_Manta_400                  (CarGroup.GROUP_B_RWD),
    Lancia_037_Evo_2                (CarGroup.GROUP_B_RWD),
    Ford_Escort_RS_Cosworth         (CarGroup.CLASSIC_90S),
    Subaru_Impreza_1995             (CarGroup.CLASSIC_90S),
    Lancia_Delta_HF_Integrale       (CarGroup.CLASSIC_90S),
    SEAT_Ibiza_Kitcar               (CarGroup.F2_KIT_CAR),
    Peugeot_306_Maxi                (CarGroup.F2_KIT_CAR),
    Subaru_Impreza_WRX_STI_2011     (CarGroup.GROUP_R4),
    Mitsubishi_Lancer_Evolution_X   (CarGroup.GROUP_R4),
    Ford_Focus_RS_Rally_2001        (CarGroup.MODERN_2000S),
    Subaru_Impreza_2001             (CarGroup.MODERN_2000S),
    Ford_Focus_RS_Rally_2007        (CarGroup.MODERN_2000S),
    /**
     * The name contains the non-ASCII letter ë. valueOf and name() use that exact spelling, so a
     * plain "Citroen" string will not match it.
     */
    Citroën_C4_Rally_2010           (CarGroup.MODERN_2000S),
    Mini_Countryman_Rally_Edition   (CarGroup.MODERN_2010S),
    Ford_Fiesta_RS_Rally            (CarGroup.MODERN_2010S),
    Volkswagen_Polo_Rally           (CarGroup.MODERN_2010S),
    Hyundai_i20_Rally               (CarGroup.MODERN_2010S),
    Mini_Classic_Rallycross         (CarGroup.RALLYCROSS_CLASSIC),
    Opel_Corsa_Super_1600           (CarGroup.SUPER_1600),
    Renault_Clio_S1600              (CarGroup.SUPER_1600),
    Peugeot_207_S1600               (CarGroup.SUPER_1600),
    DS_Automobiles_DS3              (CarGroup.RX_SUPERCARS),
    Ford_Fiesta_Rallycross          (CarGroup.RX_SUPERCARS),
    Volkswagen_Polo_Rallycross      (CarGroup.RX_SUPERCARS),
    Peugeot_208_WRX                 (CarGroup.RX_SUPERCARS),
    Mini_Countryman_Rallycross      (CarGroup.RX_SUPERCARS),
    Subaru_WRX_STI                  (CarGroup.RX_SUPERCARS),
    Peugeot_205_T16_Pikes_Peak      (CarGroup.PIKES_PEAK_CLASSIC),
    Audi_Sport_quattro_S1_PP        (CarGroup.PIKES_PEAK_CLASSIC),
    Peugeot_405_T16_Pikes_Peak      (CarGroup.PIKES_PEAK_CLASSIC),
    Peugeot_208_T16_Pikes_Peak      (CarGroup.PIKES_PEAK_MODERN),
    ;

    /**
     * Set once per constant from its CarGroup code and never reassigned.
     */
    private final int group;

    Dr1CarModel(int group)
    {
        this.group = group;
    }

    /**
     * Returns a fixed 0 for every caller, matching NOT_SET's ordinal rather than any group code.
     */
    public static int getDefaultValue()
    {
        return 0;
    }

    /**
     * This label and the two below are static literals, so they are identical whatever constant is
     * in use.
     */
    public static String getClassLabel()
    {
        return "DR CLASS";
    }

    public static String getCarLabel()
    {
        return "DR CAR";
    }

    public static String getManufacturerLabel()
    {
        return "DR MANUFACTURER";
    }
}
